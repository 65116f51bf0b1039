// Stands in for ARE's ARE_ToolItem_ListNumber (com.chinalwb.are): the numbered list button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.spans.ListNumberSpan;
import com.chinalwb.are.styles.ARE_Style_Paragraph;

/**
 * Numbered list (a ListNumberSpan a paragraph) on the selected paragraphs.
 */
public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_ListNumber() {
        mStyle = new ARE_Style_Paragraph(ListNumberSpan.class);
        mUpdater = new ARE_ToolItem_UpdaterDefault(this, CHECKED_COLOR, UNCHECKED_COLOR);
    }

    @Override
    protected View createView(Context context) {
        return label(context, "1.");
    }
}
