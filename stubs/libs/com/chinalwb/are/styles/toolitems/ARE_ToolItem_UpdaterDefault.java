// Stands in for ARE's ARE_ToolItem_UpdaterDefault (com.chinalwb.are): shows a tool item's checked state.
package com.chinalwb.are.styles.toolitems;

/**
 * Stores the checked state on the item's style and shows it as the background colour of the item's
 * view. The bold, underline and quote updaters swap the icon instead.
 */
public class ARE_ToolItem_UpdaterDefault {

    private IARE_ToolItem mToolItem;

    private int mCheckedColor;
    private int mUncheckedColor;

    public ARE_ToolItem_UpdaterDefault(IARE_ToolItem toolItem, int checkedColor, int uncheckedColor) {
        mToolItem = toolItem;
        mCheckedColor = checkedColor;
        mUncheckedColor = uncheckedColor;
    }

    public void onCheckStatusUpdate(boolean checked) {
        mToolItem.getStyle().setChecked(checked);
        mToolItem.getView(null).setBackgroundColor(checked ? mCheckedColor : mUncheckedColor);
    }
}
