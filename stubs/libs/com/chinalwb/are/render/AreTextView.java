// Stands in for ARE's AreTextView (com.chinalwb.are): shows the editor's HTML read-only.
package com.chinalwb.are.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chinalwb.are.AreHtml;

/**
 * A TextView showing HTML written by AREditText, with the same spans and pictures.
 */
public class AreTextView extends TextView {

    public AreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fromHtml(String html) {
        // A Spannable text lets a picture that arrives later take its size in the layout.
        setText(AreHtml.fromHtml(this, html), BufferType.SPANNABLE);
    }
}
