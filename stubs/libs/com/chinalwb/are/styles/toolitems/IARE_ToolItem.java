// Stands in for ARE's IARE_ToolItem (com.chinalwb.are): one button of the toolbar.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

/**
 * A toolbar button and the style it applies.
 */
public interface IARE_ToolItem {

    IARE_Style getStyle();

    /** The item's view, made with the context on the first call; a null context returns the view made before. */
    View getView(Context context);

    void setToolbar(ARE_ToolbarDefault toolbar);

    void onSelectionChanged(int selStart, int selEnd);
}
