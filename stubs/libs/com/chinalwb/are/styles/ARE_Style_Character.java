// Part of the stand-in for ARE (com.chinalwb.are): the styles kept as character spans (bold, underline).
package com.chinalwb.are.styles;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.chinalwb.are.AREditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A style kept as a character span. With a selection it is set or removed over the selection; at a
 * bare cursor it is switched for the text typed next.
 */
public abstract class ARE_Style_Character extends ARE_ABS_Style {

    /** Whether the span is one of this style's. */
    protected abstract boolean isSpan(Object span);

    protected abstract Object newSpan();

    @Override
    public boolean toggle(AREditText editText) {
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start == end) {
            return !mChecked;
        }
        Editable text = editText.getText();
        if (isStyled(text, start, end)) {
            remove(text, start, end);
            return false;
        }
        add(text, start, end);
        return true;
    }

    /**
     * A bare cursor takes the style of the character before it; a selection has the style when
     * every character in it has.
     */
    @Override
    public boolean isStyled(Spanned text, int selStart, int selEnd) {
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        if (start == end) {
            if (start == 0) {
                return false;
            }
            start--;
        }
        for (int i = start; i < end; i++) {
            if (own(text, text.getSpans(i, i + 1, CharacterStyle.class)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called for the text just typed between start and end: it takes the style when it is checked and
     * loses it otherwise.
     */
    public void onTextTyped(Editable text, int start, int end) {
        if (start >= end) {
            return;
        }
        if (mChecked) {
            add(text, start, end);
        } else {
            remove(text, start, end);
        }
    }

    /** Sets the style from start to end, joined with this style's spans that touch the range. */
    private void add(Editable text, int start, int end) {
        int from = start;
        int to = end;
        Object[] spans = text.getSpans(Math.max(0, start - 1), Math.min(text.length(), end + 1), CharacterStyle.class);
        for (Object span : own(text, spans)) {
            from = Math.min(from, text.getSpanStart(span));
            to = Math.max(to, text.getSpanEnd(span));
            text.removeSpan(span);
        }
        text.setSpan(newSpan(), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Removes the style from start to end, keeping it on the parts of its spans outside the range. */
    private void remove(Editable text, int start, int end) {
        for (Object span : own(text, text.getSpans(start, end, CharacterStyle.class))) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** This style's spans among the given ones, leaving out the keyboard's spans on the word being composed. */
    private List<Object> own(Spanned text, Object[] spans) {
        List<Object> own = new ArrayList<>();
        for (Object span : spans) {
            if (isSpan(span) && (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) == 0) {
                own.add(span);
            }
        }
        return own;
    }
}
