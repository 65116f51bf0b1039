// Stands in for ARE's ARE_ToolItem_Hr (com.chinalwb.are): the horizontal rule button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.AreHtml;

/**
 * Inserts a horizontal rule on a line of its own at the cursor.
 */
public class ARE_ToolItem_Hr extends ARE_ToolItem_Abstract {

    @Override
    protected View createView(Context context) {
        return label(context, "\u2014");
    }

    @Override
    protected void onClick() {
        AREditText editText = getEditText();
        AreHtml.insertBlock(editText, AreHtml.newHrSpan(editText));
    }
}
