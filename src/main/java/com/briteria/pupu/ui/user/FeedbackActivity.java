/*
 * Collects free-text feedback and posts it with the current user's id. On success it shows a
 * confirmation dialog. The commit button checks for empty text first, so no empty request is sent.
 */
package com.briteria.pupu.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.params.setting.FeedbackParam;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;

//意见反馈
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.feedback_edit)
    EditText mContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getToolBarHelper().showStatusBar(android.R.color.white).setTitle("意见反馈").showBackIcon(v -> finish()).background(android.R.color.white);
    }

    @Override
    protected void init() {
        findViewById(R.id.feedback_commit).setOnClickListener(v -> {
            String content = mContent.getText().toString();
            // An empty field shows a prompt toast and sends nothing.
            if (MyUtil.isEmpty(content)) {
                ToastUtil.show("写下您的想法，在线期待");
                return;
            }
            feedback();
        });
    }

    private void feedback() {
        // The text is read again at send time rather than passed in from the click handler.
        String content = mContent.getText().toString();
        long userId = AppCacheInfo.getInstance().getUserId();
        FeedbackParam param = new FeedbackParam();
        param.setText(content);
        // The user id is sent as a string, built by concatenation.
        param.setUserid(userId + "");
        OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                // The dialog appears only after the server accepts the feedback. The typed text is
                // left in the field.
                createCommitDialog();
            }
        });
    }

    private void createCommitDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback_commit, null);
        MyDialog dialog = new MyDialog(this);
        // The dialog can be dismissed by the back key, by an outside touch, or by its commit
        // button. Each of these only closes the dialog and leaves the activity open.
        dialog.setView(view).setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        view.findViewById(R.id.commit).setOnClickListener(v -> dialog.cancel());
    }
}
