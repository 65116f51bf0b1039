// Stands in for ARE's ARE_ToolItem_Bold (com.chinalwb.are): the bold button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;

import com.chinalwb.are.R;
import com.chinalwb.are.styles.ARE_Style_Character;

/**
 * Bold (StyleSpan BOLD) over the selection or for the text typed next.
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Bold() {
        mStyle = new ARE_Style_Character() {
            @Override
            protected boolean isSpan(Object span) {
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            }

            @Override
            protected Object newSpan() {
                return new StyleSpan(Typeface.BOLD);
            }
        };
        mUpdater = new ARE_Toolitem_updaterBlod(this, CHECKED_COLOR, UNCHECKED_COLOR);
    }

    @Override
    protected View createView(Context context) {
        return icon(context, R.drawable.edit_tool_bold);
    }
}
