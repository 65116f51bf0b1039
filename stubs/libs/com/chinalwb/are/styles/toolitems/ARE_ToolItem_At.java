// Stands in for ARE's ARE_ToolItem_At (com.chinalwb.are): the mention button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.AREditText;

/**
 * Starts a mention: puts "@" at the cursor, for the name to be typed after it.
 */
public class ARE_ToolItem_At extends ARE_ToolItem_Abstract {

    @Override
    protected View createView(Context context) {
        return label(context, "@");
    }

    @Override
    protected void onClick() {
        AREditText editText = getEditText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        editText.getText().replace(start, end, "@");
    }
}
