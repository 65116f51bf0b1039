/*
 * Keeps the underline tool's style and its button look in step: onCheckStatusUpdate writes the
 * checked flag to the item's style and then updates the item's view. An ImageView gets the checked
 * or plain underline drawable, and any other view gets the checked or unchecked background color.
 */
package com.chinalwb.are.styles.toolitems;

import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.R;
import com.chinalwb.are.styles.IARE_Style;

public class ARE_Toolitem_updaterUnderline extends ARE_ToolItem_UpdaterDefault {

    private IARE_ToolItem mToolItem;

    /**
     * These colors are used only when the tool's view is not an ImageView.
     */
    private int mCheckedColor;
    private int mUncheckedColor;

    public ARE_Toolitem_updaterUnderline(final IARE_ToolItem toolItem, final int checkedColor, final int uncheckedColor) {
        super(toolItem, checkedColor, uncheckedColor);
        this.mToolItem = toolItem;
        this.mCheckedColor = checkedColor;
        this.mUncheckedColor = uncheckedColor;
    }

    @Override
    public void onCheckStatusUpdate(boolean checked) {
        IARE_Style areStyle = this.mToolItem.getStyle();
        areStyle.setChecked(checked);

        View view = this.mToolItem.getView(null);

        if (view instanceof ImageView) {
            ((ImageView)view).setImageResource(checked ? R.drawable.edit_unberline_checked : R.drawable.edit_tool_underline);
        } else {
            int color = checked ? this.mCheckedColor : this.mUncheckedColor;
            view.setBackgroundColor(color);
        }
    }
}
