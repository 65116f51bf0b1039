/*
 * Shows the interests screen. onCreate sets its layout and a white toolbar with a back button, and
 * init does nothing more.
 */
package com.briteria.pupu.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;

//我的兴趣
public class MyInterestActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
        getToolBarHelper().showBackIcon(v -> finish()).showStatusBar(android.R.color.white).setTitle("我的兴趣").background(android.R.color.white);

    }

    @Override
    protected void init() {

    }

}
