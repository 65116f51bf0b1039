/*
 * Builds and shows three popup menus on an Activity: an edit popup centred on the screen, an
 * article popup with two choices, and a follower-settings popup with three choices. Each popup
 * inflates its own layout, and every button dismisses the popup first, then calls the matching
 * listener method if a listener was given. All three use a transparent background and are
 * focusable and outside-touchable, so tapping outside closes them. The two dropdown popups dim the
 * activity window to 0.7 alpha while shown and restore full opacity in their dismiss listener.
 */
package com.briteria.pupu.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

public class PopupUtil {

    /**
     * Shows a head image loaded by GildeUtil above one button, which calls onSquare. context must
     * be a BaseActivity, because it is cast to one to get the view to show over.
     */
    public static void showPopupEdit(final Activity context, String head, View mModel, final OnPopupListener listener) {
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View contentView = context.getLayoutInflater().inflate(R.layout.edit_pop_model, null);
        ImageView headView = contentView.findViewById(R.id.pop_edit_head);
        GildeUtil.load(context, head, headView);
        View editSquareImg = contentView.findViewById(R.id.edit_face_img);
        editSquareImg.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onSquare();
        });
        mPopupWindow.setContentView(contentView);
        // Spans the full screen width. The height is left for the posted update below.
        mPopupWindow.setWidth(RxDeviceTool.getScreenWidth(context));
        // Heights (in px) are read in a posted runnable, after layout, and applied to the shown
        // popup. Before layout both views report 0.
        headView.post(() -> mPopupWindow.update(mPopupWindow.getWidth(), headView.getHeight() + editSquareImg.getHeight()));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(((BaseActivity) context).getmBaseView(), Gravity.CENTER, 0, 0);
        // Alpha is set to 1.0 both when shown and when dismissed, so this popup leaves the window
        // undimmed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1.0f;
        context.getWindow().setAttributes(lp); //设置透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp); //设置透明度
            }
        });
    }

    /**
     * A 125 by 105 dp menu anchored under mModel, with buttons for onSquare and onList.
     */
    public static void showPopup(final Activity context, View mModel, final OnPopupListener listener) {
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View contentView = context.getLayoutInflater().inflate(R.layout.article_pop_model, null);
        contentView.findViewById(R.id.pop_square).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onSquare();
        });
        contentView.findViewById(R.id.pop_list).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onList();
        });
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(RxImageTool.dp2px(125));
        mPopupWindow.setHeight(RxImageTool.dp2px(105));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Shifts the popup 85 dp to the left of the anchor's left edge, so it sits under and to
        // the left of the anchor.
        mPopupWindow.showAsDropDown(mModel, -RxImageTool.dp2px(85), 0);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole activity window while the popup is open. The dismiss listener restores
        // 1.0 however the popup closes, whether by button or by an outside tap.
        lp.alpha = 0.7f;
        context.getWindow().setAttributes(lp); //设置透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp); //设置透明度
            }
        });
    }


    /**
     * A 127 dp wide menu with three actions, each wired to one method of
     * OnFollowerSettingListener.
     */
    public static void showPopupFollowerSetting(final Activity context, View mModel, final PopupUtil.OnFollowerSettingListener listener) {
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View contentView = context.getLayoutInflater().inflate(R.layout.article_pop_follower_setting, null);
        contentView.findViewById(R.id.pop_disable_comment).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onDisableComment();
        });
        contentView.findViewById(R.id.pop_disable_read).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onDisableRead();
        });
        contentView.findViewById(R.id.pop_black).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (null != listener)
                listener.onBlack();
        });
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(RxImageTool.dp2px(127));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The x offset equals minus the popup's own width, which puts the popup's right edge at
        // the anchor's left edge. The y offset raises it 88 dp from the anchor's bottom.
        mPopupWindow.showAsDropDown(mModel, -mPopupWindow.getWidth(), -RxImageTool.dp2px(88));
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.7f;
        context.getWindow().setAttributes(lp); //设置透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp); //设置透明度
            }
        });
    }

    /**
     * Each method matches one button in the follower-settings popup and runs after the popup is
     * dismissed.
     */
    public interface OnFollowerSettingListener {
        void onDisableComment();

        void onDisableRead();

        void onBlack();
    }

    /**
     * showPopup calls both methods. The edit popup calls only onSquare.
     */
    public interface OnPopupListener {
        void onSquare();

        void onList();
    }

}
