// Part of the stand-in for ARE (com.chinalwb.are): the item of a numbered list (the framework has no such span).
package com.chinalwb.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.chinalwb.are.AreHtml;

import java.util.List;

/**
 * A numbered list item: a leading margin in which the item's number is drawn. The number counts the
 * numbered paragraphs directly above it, so it follows insertions and removals.
 */
public class ListNumberSpan implements LeadingMarginSpan {

    private final int mMargin;

    public ListNumberSpan(int margin) {
        mMargin = margin;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mMargin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        Spanned spanned = (Spanned) text;
        if (!first || spanned.getSpanStart(this) != start) {
            return;
        }
        int number = 1;
        for (int at = start; at > 0; number++) {
            int previous = AreHtml.paragraphStart(spanned, at - 1);
            if (!(firstOf(spanned, previous) instanceof ListNumberSpan)) {
                break;
            }
            at = previous;
        }
        String label = number + ".";
        float width = p.measureText(label);
        c.drawText(label, dir > 0 ? x + mMargin * 3 / 4f - width : x - mMargin * 3 / 4f, baseline, p);
    }

    private static Object firstOf(Spanned text, int paragraphStart) {
        List<Object> spans = AreHtml.paragraphSpans(text, paragraphStart, AreHtml.paragraphEnd(text, paragraphStart));
        return spans.isEmpty() ? null : spans.get(0);
    }
}
