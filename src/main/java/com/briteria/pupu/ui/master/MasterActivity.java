/*
 * Opens the page for one master whose id comes in the MASTERID extra, placing a MasterFragment
 * built with that id into the auth_content frame. onCreate sets up a white toolbar with a back
 * arrow, then checks the id before adding the fragment. The screen also closes itself when a
 * RefreshAuthStatusEvent arrives and the cached bean's status reads "1".
 */
package com.briteria.pupu.ui.master;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.events.RefreshAuthStatusEvent;
import com.briteria.pupu.util.ToastUtil;

public class MasterActivity extends BaseActivity {
    @BindView(R.id.auth_content)
    FrameLayout mContent;
    private long masterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_content);
        getToolBarHelper()
                .showStatusBar(android.R.color.white)
                .showBackIcon(v -> finish())
                .background(android.R.color.white)
                .setTitle("主谱");
        // An absent extra yields -1, so one check rejects both a missing id and a zero or negative
        // one; the return keeps addAuthFragment from running after finish.
        masterid = getIntent().getLongExtra("MASTERID", -1);
        if (masterid <= 0) {
            ToastUtil.show("谱主走丢了");
            finish();
            return;
        }
        addAuthFragment();
    }

    @Override
    protected void init() {

    }

    private void addAuthFragment() {
        MasterFragment fragment = new MasterFragment(masterid);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment goes into auth_content, the same container bound to mContent. When the
        // activity is recreated, replacing at once drops the fragment restored from saved state
        // before it shows.
        ft.replace(R.id.auth_content, fragment);
        // commitNow applies the replace synchronously, so the fragment is attached before onCreate
        // returns.
        ft.commitNow();
    }

    @Override
    public void onEventBusReceiver(Object event) {
        if (event instanceof RefreshAuthStatusEvent) {
            //状态为 "1" 时关闭页面
            String status = AppCacheInfo.getInstance().getBean().getStatus();
            if ("1".equals(status)) {
                finish();
            }
        }
    }
}
