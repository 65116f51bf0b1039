// Stands in for ARE's AREditText (com.chinalwb.are): the rich-text EditText of the article editor.
package com.chinalwb.are;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.style.ParagraphStyle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An EditText whose text reads from and writes to HTML (see {@link AreHtml}). Text typed takes the
 * character styles switched on in the bound toolbar, a line break typed in a list item or quote
 * carries it on to the new line, and a tap on a picture is reported to the listener.
 */
public class AREditText extends EditText {

    /** Told of a tap on a picture, with the picture's URL. */
    public interface OnImageClickListener {
        void onImageClick(String source, AreImageSpan span);
    }

    private ARE_ToolbarDefault mToolbar;

    private ImageStrategy mImageStrategy;

    private OnImageClickListener mListener;

    /** True while fromHtml sets the text, which takes no styles from the toolbar. */
    private boolean mLoading;

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private int mStart;
            private int mEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStart = start;
                mEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mToolbar != null && !mLoading) {
                    mToolbar.onTextTyped(s, mStart, mEnd);
                }
                fitParagraphSpans(s);
            }
        });
    }

    public void setToolbar(ARE_ToolbarDefault toolbar) {
        mToolbar = toolbar;
        toolbar.setEditText(this);
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        mImageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return mImageStrategy;
    }

    public void setListener(OnImageClickListener listener) {
        mListener = listener;
    }

    /** Replaces the text with the given HTML. */
    public void fromHtml(String html) {
        mLoading = true;
        setText(AreHtml.fromHtml(this, html));
        mLoading = false;
    }

    public String getHtml() {
        return AreHtml.toHtml(getText());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mToolbar != null) {
            mToolbar.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            AreImageSpan span = imageAt((int) event.getX() - getTotalPaddingLeft() + getScrollX(),
                    (int) event.getY() - getTotalPaddingTop() + getScrollY());
            if (span != null) {
                mListener.onImageClick(span.getSource(), span);
            }
        }
        return handled;
    }

    /** The picture drawn at the point, in the coordinates of the layout. */
    private AreImageSpan imageAt(int x, int y) {
        Layout layout = getLayout();
        Editable text = getText();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        for (AreImageSpan span : text.getSpans(Math.max(0, offset - 1), Math.min(text.length(), offset + 1), AreImageSpan.class)) {
            int start = text.getSpanStart(span);
            float left = layout.getPrimaryHorizontal(start);
            Rect bounds = span.getDrawable().getBounds();
            if (layout.getLineForOffset(start) == line && x >= left && x <= left + bounds.width()) {
                return span;
            }
        }
        return null;
    }

    /**
     * Sets the quote and list spans again a paragraph each after an edit: a paragraph keeps the
     * earliest span covering its start (see {@link AreHtml#paragraphSpans}), a span covering more
     * than one paragraph is repeated on each, and spans left without a paragraph are removed.
     */
    private void fitParagraphSpans(Editable text) {
        List<Object> spans = new ArrayList<>();
        for (ParagraphStyle span : text.getSpans(0, text.length(), ParagraphStyle.class)) {
            if (AreHtml.isParagraphSpan(span)) {
                spans.add(span);
            }
        }
        if (spans.isEmpty()) {
            return;
        }
        List<int[]> paragraphs = new ArrayList<>();
        List<Object> chosen = new ArrayList<>();
        for (int start = 0; start <= text.length(); start = AreHtml.paragraphEnd(text, start) + 1) {
            int end = AreHtml.paragraphEnd(text, start);
            List<Object> covering = AreHtml.paragraphSpans(text, start, end);
            if (!covering.isEmpty()) {
                paragraphs.add(new int[]{start, end});
                chosen.add(covering.get(0));
            }
        }
        Set<Object> kept = new HashSet<>();
        for (int i = 0; i < chosen.size(); i++) {
            Object span = chosen.get(i);
            int start = paragraphs.get(i)[0];
            int end = paragraphs.get(i)[1];
            if (!kept.add(span)) {
                text.setSpan(AreHtml.newParagraphSpan(span.getClass(), getContext()), start, end, AreHtml.PARAGRAPH_FLAGS);
            } else if (text.getSpanStart(span) != start || text.getSpanEnd(span) != end) {
                text.setSpan(span, start, end, AreHtml.PARAGRAPH_FLAGS);
            }
        }
        for (Object span : spans) {
            if (!kept.contains(span)) {
                text.removeSpan(span);
            }
        }
    }
}
