// Part of the stand-in for ARE (com.chinalwb.are): the styles kept as paragraph spans (quote, bullet list, number list).
package com.chinalwb.are.styles;

import android.text.Editable;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.AreHtml;

/**
 * A style kept as one paragraph span a paragraph, of the given kind (QuoteSpan, BulletSpan or
 * ListNumberSpan). A paragraph has at most one of these kinds, so setting one replaces the others.
 */
public class ARE_Style_Paragraph extends ARE_ABS_Style {

    private final Class<?> mKind;

    public ARE_Style_Paragraph(Class<?> kind) {
        mKind = kind;
    }

    /**
     * Removes the style from the selected paragraphs when all of them have it, and sets it on all
     * of them otherwise.
     */
    @Override
    public boolean toggle(AREditText editText) {
        Editable text = editText.getText();
        int from = AreHtml.paragraphStart(text, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int to = AreHtml.paragraphEnd(text, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));

        boolean all = true;
        for (int start = from; start <= to; start = AreHtml.paragraphEnd(text, start) + 1) {
            all &= hasKind(text, start);
        }
        for (int start = from; start <= to; start = AreHtml.paragraphEnd(text, start) + 1) {
            int end = AreHtml.paragraphEnd(text, start);
            for (Object span : AreHtml.paragraphSpans(text, start, end)) {
                text.removeSpan(span);
            }
            if (!all) {
                text.setSpan(AreHtml.newParagraphSpan(mKind, editText.getContext()), start, end, AreHtml.PARAGRAPH_FLAGS);
            }
        }
        return !all;
    }

    @Override
    public boolean isStyled(Spanned text, int selStart, int selEnd) {
        return hasKind(text, AreHtml.paragraphStart(text, Math.min(selStart, selEnd)));
    }

    private boolean hasKind(Spanned text, int paragraphStart) {
        for (Object span : AreHtml.paragraphSpans(text, paragraphStart, AreHtml.paragraphEnd(text, paragraphStart))) {
            if (mKind.isInstance(span)) {
                return true;
            }
        }
        return false;
    }
}
