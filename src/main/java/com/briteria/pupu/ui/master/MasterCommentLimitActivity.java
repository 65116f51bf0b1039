/*
 * Shows the comment-permission settings screen: a white status bar, a back icon that closes it,
 * and a text field bound as mContent. commitLimit hides the soft keyboard and then shows a
 * save-success toast.
 */
package com.briteria.pupu.ui.master;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.util.ToastUtil;
import com.vondear.rxtool.RxKeyboardTool;

/**
 * 谱主设置点评权限页面
 */
public class MasterCommentLimitActivity extends BaseActivity {
    @BindView(R.id.follower_limit_content)
    EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_comment_limit);
        getToolBarHelper()
                .setTitle("点评权限")
                .showBackIcon(v -> finish())
                .showStatusBar(android.R.color.white)
        ;
    }

    @Override
    protected void init() {

    }

    /**
     * Its View argument is not read; the keyboard is hidden for the activity as a whole.
     */
    public void commitLimit(View view) {
        RxKeyboardTool.hideSoftInput(this);

        ToastUtil.show("保存成功");
    }
}
