/*
 * Shows one master's home page and tracks whether the current user follows that master. init
 * embeds MainPageFragment for the master id, asks the server for the follow relationship, and
 * stores the answer in isFocus and in the baseline beforeFocusStatus. Follow and unfollow taps on
 * the menu, and RefreshRelationshipEvent posts, update isFocus. On leaving, a difference between
 * the two flags posts RefreshFocusListEvent and returns RESULT_OK, which MasterSelectActivity uses
 * to reload its list.
 */
package com.briteria.pupu.ui.master;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.events.RefreshFocusListEvent;
import com.briteria.pupu.events.RefreshRelationshipEvent;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.ui.main.MainPageFragment;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;

import org.greenrobot.eventbus.EventBus;

/*
 * 谱主主页
 */
public class MasterPageActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    private boolean isFocus;//本人是否关注
    private long masterId;
    /**
     * Follow state as the server first reported it, compared with isFocus on exit; it stays false
     * until that reply arrives.
     */
    private boolean beforeFocusStatus;
    /**
     * Menu entry whose title mirrors the follow state; every use checks it for null first.
     * onMenuItemClick uses its own parameter of the same name, not this field.
     */
    private MenuItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_page);
        getToolBarHelper().paddingTopStatusBarHeight().background(android.R.color.transparent).showBackIcon(v -> onFinished());
    }

    private void onFinished() {
        // For example, opened as followed (true) and then unfollowed here (false): the flags
        // differ, so listeners refresh and the caller gets RESULT_OK. If the user toggled twice,
        // the flags match and nothing is posted.
        if (beforeFocusStatus != isFocus) {
            EventBus.getDefault().post(new RefreshFocusListEvent());
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventBusReceiver(Object object) {
        // Events of any other type are ignored.
        if (object instanceof RefreshRelationshipEvent) {
            boolean focus = ((RefreshRelationshipEvent) object).isFocus();
            if (focus) {
                //是关注
                isFocus = true;
                if (item != null) {
                    item.setTitle("\u5df2\u5173\u6ce8");
                }

            } else {
                //取消关注
                isFocus = false;
                if (item != null) {
                    item.setTitle("\u5173\u6ce8");
                }
            }
        }
    }

    @Override
    protected void init() {
        masterId = finishIfNoMasterid();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The page body is MainPageFragment for this master, with the flag passed as true. When the
        // activity is recreated, replacing at once drops the fragment restored from saved state
        // before it shows.
        ft.replace(R.id.fragment_content, new MainPageFragment(masterId, true));
        // Runs the transaction synchronously, so the fragment is attached before the follow query
        // below starts.
        ft.commitNow();
        /*
         * 查询自己是否关注谱主
         */
        long userId = AppCacheInfo.getInstance().getUserId();
        //查询当前用户是否关注该谱主
        MainIntroductionParam param = new MainIntroductionParam();
        // Both ids travel as decimal strings.
        param.setUserid(userId + "");
        param.setTargetid(masterId + "");
        OkGoUtils.postJson(this, param, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData body) {
                IntroductionData.IntroductionBean data = body.getData();
                // A missing follows record or a status of 0 means not followed; any other status
                // means followed.
                if (data.getFollows() != null && data.getFollows().getStatus() != 0) {
                    //已关注
                    isFocus = true;
                    if (item != null) {
                        item.setTitle("\u5df2\u5173\u6ce8");
                    }
                } else {
                    isFocus = false;
                    if (item != null) {
                        item.setTitle("\u5173\u6ce8");
                    }
                }
                // The baseline is taken only from this reply, so onFinished compares against the
                // server's answer.
                beforeFocusStatus = isFocus;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Only the focus item is handled; other items fall through to return false.
        if (item.getItemId() == R.id.focus) {
            //得到当前登录人
            long userId = AppCacheInfo.getInstance().getUserId();
            // The current state picks the action: a followed master is unfollowed, otherwise
            // followed.
            if (isFocus) {
                //取消关注
                PublicCodeUtil.cancelFocus(this, masterId, userId, new PublicCodeUtil.OnFocusChangeListener() {
                    @Override
                    public void onCancel(String msg) {
                        // isFocus changes only when the server confirms, so a failed request
                        // leaves the state and title as they were.
                        isFocus = false;
                        ToastUtil.show("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                        item.setTitle("\u5173\u6ce8");
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show("\u5173\u7cfb\u4e0d\u5b58\u5728");
                    }
                });
            } else {
                //关注
                PublicCodeUtil.focus(this, userId, masterId, new PublicCodeUtil.OnFocusChangeListener() {
                    @Override
                    public void onFocus(String msg) {
                        isFocus = true;
                        ToastUtil.show("\u5173\u6ce8\u6210\u529f");
                        item.setTitle("\u5df2\u5173\u6ce8");
                    }
                });
            }
        }
        return false;
    }
}
