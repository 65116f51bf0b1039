// Stands in for ARE's ARE_ToolItem_Quote (com.chinalwb.are): the quote button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.text.style.QuoteSpan;
import android.view.View;

import com.chinalwb.are.R;
import com.chinalwb.are.styles.ARE_Style_Paragraph;

/**
 * Quote (QuoteSpan) on the selected paragraphs.
 */
public class ARE_ToolItem_Quote extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Quote() {
        mStyle = new ARE_Style_Paragraph(QuoteSpan.class);
        mUpdater = new ARE_Toolitem_updaterQuote(this, CHECKED_COLOR, UNCHECKED_COLOR);
    }

    @Override
    protected View createView(Context context) {
        return icon(context, R.drawable.edit_tool_quote);
    }
}
