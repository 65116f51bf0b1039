/*
 * Builds styled text through chained append calls. Each call adds one piece of text and puts
 * color, bold, underline or click spans on exactly that piece. The result is then set on a
 * TextView or returned as a copy. One process-wide instance holds the application context and a
 * single shared builder, so each chain must end with into or build before another begins, or the
 * pieces mix. Both endings clear the builder.
 */
package com.briteria.pupu.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class SpanBuildMimi {
    private Context context;

    private SpannableStringBuilder mBuilder;
    /**
     * Inclusive-exclusive spans don't extend over text appended after them, so each style stays on
     * its own piece.
     */
    private final int FLAG_IN_EX = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;

    private static SpanBuildMimi mMimi;

    private SpanBuildMimi(Context context) {
        this.context = context;
        mBuilder = new SpannableStringBuilder();
    }


    public static SpanBuildMimi getBuilder(Context context) {

        if (mMimi == null) {
            synchronized (SpanBuildMimi.class) {
                if (mMimi == null) {
                    // Only the application context is kept, so the first caller's Activity is not
                    // held.
                    mMimi = new SpanBuildMimi(context.getApplicationContext());
                }
            }
        }
        return mMimi;
    }


    public void into(TextView textView) {
        textView.setText(mBuilder);
        // The transparent highlight hides the pressed color on clickable pieces, and
        // LinkMovementMethod lets the ClickableSpans receive taps.
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Clearing leaves the shared builder empty for the next chain.
        mBuilder.clear();

    }

    public SpannableStringBuilder build() {
        // A copy is returned because the shared builder is cleared right after.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mBuilder);
        mBuilder.clear();
        return spannableStringBuilder;

    }


    /**
     * 设置正常的span，默认颜色
     */
    public SpanBuildMimi append(String msg) {
        // Null or empty text adds nothing, so no zero-length span is ever set.
        if (MyUtil.isEmpty(msg)) return this;
        mBuilder.append(msg);
        return this;
    }

    /**
     * 设置前景色的span
     */
    public SpanBuildMimi appendForeground(String msg, int colorResId) {
        if (MyUtil.isEmpty(msg)) return this;
        // Example: after append("Hi "), start is 3, and appending "Tom" puts the color span on 3
        // to 6.
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getForegroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置文字加粗的规则
     */
    public SpanBuildMimi appenBlod(String msg) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getBlodSize(), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置文字可点击前景色的规则
     */
    public SpanBuildMimi appendForeground(String msg, int colorResId, SpanBuildMimiClick listener) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getForegroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);
        // The color span and the click span cover the same range; false leaves the piece without
        // an underline.
        mBuilder.setSpan(getClickableSpan(listener, false), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置文字可点击前景色的规则
     */
    public SpanBuildMimi appendForeground(String msg, int colorResId, SpanBuildMimiClickView listener) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getForegroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);
        mBuilder.setSpan(getClickableSpan(listener, false), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }



    /**
     * 设置文字背景的规则
     */
    public SpanBuildMimi appendBackground(String msg, int colorResId) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getBackgroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置文字可点击背景色的规则
     */
    public SpanBuildMimi appendBackground(String msg, int colorResId, SpanBuildMimiClick listener) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getBackgroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);
        mBuilder.setSpan(getClickableSpan(listener, false), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }


    /**
     * 设置文字下划线的规则
     */
    public SpanBuildMimi appendUnderLine(String msg) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getUnderLineSpan(), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置下划线前景色的规则
     */
    public SpanBuildMimi appendUnderLineForeground(String msg, int colorResId) {
        if (MyUtil.isEmpty(msg)) return this;
        int start = mBuilder.length();
        mBuilder.append(msg);
        mBuilder.setSpan(getUnderLineSpan(), start, mBuilder.length(), FLAG_IN_EX);
        mBuilder.setSpan(getForegroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }

    /**
     * 设置点击下划线前景色的规则
     */
    public SpanBuildMimi appendUnderLineForeground(String msg, int colorResId, SpanBuildMimiClick listener) {
        if (MyUtil.isEmpty(msg)) return this;

        int start = mBuilder.length();
        mBuilder.append(msg);
        // The underline here comes from the click span drawn with underLine true, not from an
        // UnderlineSpan.
        mBuilder.setSpan(getForegroundColorSpan(colorResId), start, mBuilder.length(), FLAG_IN_EX);
        mBuilder.setSpan(getClickableSpan(listener, true), start, mBuilder.length(), FLAG_IN_EX);

        return this;
    }


    /**
     * listener is called without a null check, so it must be non-null.
     */
    private ClickableSpan getClickableSpan(SpanBuildMimiClick listener, boolean underLine) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the default link styling is replaced by just the
                // underline choice.
                ds.setUnderlineText(underLine);
            }
        };
    }

    private ClickableSpan getClickableSpan(SpanBuildMimiClickView listener, boolean underLine) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(underLine);
            }
        };
    }


    private ForegroundColorSpan getForegroundColorSpan(int colorResId) {
        // colorResId is a color resource, resolved through the held context each time a span is
        // made.
        return new ForegroundColorSpan(context.getResources().getColor(colorResId));
    }


    private StyleSpan getNormalSize() {
        return new StyleSpan(Typeface.NORMAL);
    }

    private StyleSpan getBlodSize() {
        return new StyleSpan(Typeface.BOLD);
    }

    private BackgroundColorSpan getBackgroundColorSpan(int color) {
        return new BackgroundColorSpan(context.getResources().getColor(color));
    }

    private UnderlineSpan getUnderLineSpan() {
        return new UnderlineSpan();
    }


    /**
     * Click callback with no view; SpanBuildMimiClickView also receives the tapped widget.
     */
    public interface SpanBuildMimiClick {
        void onClick();
    }
    public interface SpanBuildMimiClickView {
        void onClick(View view);
    }
}
