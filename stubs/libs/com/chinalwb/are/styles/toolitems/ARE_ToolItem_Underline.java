// Stands in for ARE's ARE_ToolItem_Underline (com.chinalwb.are): the underline button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.chinalwb.are.R;
import com.chinalwb.are.styles.ARE_Style_Character;

/**
 * Underline (UnderlineSpan) over the selection or for the text typed next.
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Underline() {
        mStyle = new ARE_Style_Character() {
            @Override
            protected boolean isSpan(Object span) {
                return span instanceof UnderlineSpan;
            }

            @Override
            protected Object newSpan() {
                return new UnderlineSpan();
            }
        };
        mUpdater = new ARE_Toolitem_updaterUnderline(this, CHECKED_COLOR, UNCHECKED_COLOR);
    }

    @Override
    protected View createView(Context context) {
        return icon(context, R.drawable.edit_tool_underline);
    }
}
