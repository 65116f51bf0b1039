// Part of the stand-in for ARE (com.chinalwb.are): the common part of the tool items.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_ABS_Style;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

/**
 * A tool item whose view, when clicked, switches its style over the editor's selection and shows the
 * result through its updater; the updater also follows the selection. Items that insert something
 * instead override {@link #onClick()}.
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    protected static final int CHECKED_COLOR = 0xFFDDDDDD;
    protected static final int UNCHECKED_COLOR = Color.TRANSPARENT;

    protected ARE_ABS_Style mStyle;
    protected ARE_ToolItem_UpdaterDefault mUpdater;

    private ARE_ToolbarDefault mToolbar;
    private View mView;

    @Override
    public IARE_Style getStyle() {
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        if (mView == null && context != null) {
            mView = createView(context);
            mView.setOnClickListener(v -> onClick());
        }
        return mView;
    }

    @Override
    public void setToolbar(ARE_ToolbarDefault toolbar) {
        mToolbar = toolbar;
    }

    public AREditText getEditText() {
        return mToolbar.getEditText();
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (mUpdater != null) {
            mUpdater.onCheckStatusUpdate(mStyle.isStyled(getEditText().getText(), selStart, selEnd));
        }
    }

    protected void onClick() {
        mUpdater.onCheckStatusUpdate(mStyle.toggle(getEditText()));
    }

    protected abstract View createView(Context context);

    protected static ImageView icon(Context context, int drawable) {
        ImageView view = new ImageView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(drawable);
        return view;
    }

    protected static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF333333);
        view.setText(text);
        return view;
    }
}
