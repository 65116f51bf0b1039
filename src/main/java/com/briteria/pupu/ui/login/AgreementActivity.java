/*
 * Shows one terms document fetched from the server in a single text view. The intent's "extra"
 * value picks both the toolbar title and the agreement id to request. init sends an AgreementParam
 * through OkGoUtils.getx, and the success callback receives the reply as AgreementData and writes
 * its content into mContent. The toolbar's back icon simply finishes the activity.
 */
package com.briteria.pupu.ui.login;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.params.agreement.AgreementParam;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;

/**
 * Shows the service terms (extra "extra" = "agreement") or the privacy terms ("secret").
 */
public class AgreementActivity extends BaseActivity {
    /**
     * Agreement id of the privacy terms; the service terms use AgreementParam.defaultId.
     */
    private static final int SECRET_ID = 2;

    @BindView(R.id.login_agreement)
    TextView mContent;

    /**
     * Any value other than "secret", including a missing extra, gives false, so the service terms
     * are the default; extra "agreement" or no extra both load AgreementParam.defaultId.
     */
    private boolean isSecret() {
        return "secret".equals(getIntent().getStringExtra("extra"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The title uses the same isSecret test as the request in init, so the heading and the
        // loaded document match.
        getToolBarHelper().showStatusBar(android.R.color.white)
                .setTitle(isSecret() ? "隐私协议" : "谱谱用户服务协议")
                .showBackIcon(v -> finish())
                .background(android.R.color.white);
    }

    @Override
    protected void init() {
        // For extra "secret" this asks for SECRET_ID (2); otherwise it asks for
        // AgreementParam.defaultId.
        AgreementParam param = new AgreementParam(isSecret() ? SECRET_ID : AgreementParam.defaultId);
        OkGoUtils.getx(this, param, new OkGoCallBack<AgreementData>() {
            @Override
            protected void success(AgreementData body) {
                // Only the content string is read from the reply; AgreementBean has no id field,
                // so only content is kept.
                mContent.setText(body.getData().getContent());
            }
        });
    }

    /**
     * {"code":20000,"message":…,"data":{"id":…,"content":String}}
     */
    public static class AgreementData extends BaseBean {
        private AgreementBean data;

        public AgreementBean getData() {
            return data;
        }

        public void setData(AgreementBean data) {
            this.data = data;
        }

        public static class AgreementBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
