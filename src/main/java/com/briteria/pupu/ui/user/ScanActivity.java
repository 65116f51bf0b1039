/*
 * Reads a QR code either live through a camera capture fragment or from a picked photo, and hands
 * the decoded text back to the caller. init places the capture fragment in the container with a
 * custom layout and ties the torch to a checkbox. The menu opens the photo picker, and
 * onActivityResult decodes the chosen image. Both routes end in sendResult, which returns result
 * code 1010 with result_type 1 and the text under result_string, then finishes.
 */
package com.briteria.pupu.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码扫码页面
 */
public class ScanActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Checked state drives the camera torch and the checkbox's own label.
     */
    @BindView(R.id.turn_light)
    CheckBox mLightBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getToolBarHelper().showBackIcon(view -> finish())
                .cleanToolBarBackground()
                .showStatusBar(android.R.color.transparent)
                .setMenuItemClickListener(this);
    }

    @Override
    protected void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camena);
        // Only a successful decode acts; a failed frame does nothing here.
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                sendResult(result);
            }

            @Override
            public void onAnalyzeFailed() {

            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // The label switches to the hint for the opposite action each time the box changes, and
        // the torch follows the checked flag.
        mLightBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mLightBox.setText(b ? "轻点关闭" : "轻点照亮");
                CodeUtils.isLightEnable(b);
            }
        });
    }

    private void sendResult(String result) {
        Intent data = new Intent();
        data.putExtra("result_type", 1);
        data.putExtra("result_string", result);
        // Callers must look for result code 1010 rather than RESULT_OK to receive the text.
        setResult(1010, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item opens the picker, since the item is not checked; returning false leaves the
     * click unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PhotoUtil.startPhotoCameraNoCrop(this, PhotoUtil.REQUEST_CODE_PHOTO_CAMERA_NO_CROP);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with non-null data is decoded, so a cancelled pick that
        // returns no data is ignored.
        if (requestCode == PhotoUtil.REQUEST_CODE_PHOTO_CAMERA_NO_CROP && data != null) {
            PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
                @Override
                public void onSelectedOne(ImageItem imageItem) {
                    // Decodes the picked file by its path; a failure shows a message and keeps the
                    // screen open for another try.
                    CodeUtils.analyzeBitmap(imageItem.path, new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            sendResult(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            ToastUtil.show("解析二维码失败");
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                }
            });
        }
    }

}
