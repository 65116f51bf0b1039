// Part of the stand-in for ARE (com.chinalwb.are): the HTML that AREditText and AreTextView read and write, over
// android.text.Html, and the framework spans it is made of.
package com.chinalwb.are;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.spans.ListNumberSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The editor's HTML. Each paragraph (text between line breaks) is written as {@code <p>},
 * {@code <blockquote>}, an {@code <li>} of a {@code <ul>} or {@code <ol>}, {@code <hr>}, or
 * {@code <br>} when empty; inside it bold, underline, links and {@code <img src="URL">} come from
 * {@link Html#toHtml}. Reading goes through {@link Html#fromHtml}, which leaves {@code <ol>} and
 * {@code <hr>} to the tag handler here.
 * <p>
 * Spans: StyleSpan (bold), UnderlineSpan, QuoteSpan, BulletSpan, {@link ListNumberSpan},
 * {@link AreImageSpan} for pictures and a plain ImageSpan drawing a line for the rule. Paragraph
 * spans cover one paragraph each, from its first character to the line break.
 */
public final class AreHtml {

    public static final int PARAGRAPH_FLAGS = Spanned.SPAN_INCLUSIVE_INCLUSIVE;

    private static final char OBJECT = '\uFFFC';
    private static final int QUOTE_COLOR = 0xFFCCCCCC;
    private static final int RULE_COLOR = 0xFFDDDDDD;
    private static final Pattern ENTITY = Pattern.compile("&#(\\d+);");

    private AreHtml() {
    }

    /**
     * Reads the HTML into spans for the given view, which shows the pictures once they are loaded.
     */
    public static Spannable fromHtml(TextView view, String html) {
        List<Integer> rules = new ArrayList<>();
        Html.TagHandler tags = new Html.TagHandler() {
            private int mListStart;

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equalsIgnoreCase("ol")) {
                    // Html makes a BulletSpan of every <li>; those of an <ol> become numbered.
                    if (opening) {
                        mListStart = output.length();
                    } else {
                        for (BulletSpan span : output.getSpans(mListStart, output.length(), BulletSpan.class)) {
                            output.setSpan(new ListNumberSpan(0), output.getSpanStart(span), output.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            output.removeSpan(span);
                        }
                    }
                } else if (tag.equalsIgnoreCase("hr") && opening) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append('\n');
                    }
                    rules.add(output.length());
                    output.append(OBJECT).append('\n');
                }
            }
        };
        Html.ImageGetter images = source -> new ColorDrawable(Color.TRANSPARENT);
        Spanned parsed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, images, tags)
                : Html.fromHtml(html, images, tags);

        SpannableStringBuilder text = new SpannableStringBuilder(parsed);
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new AreImageSpan(view, span.getSource()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int at : rules) {
            text.setSpan(newHrSpan(view), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Html's block spans run over the line break after them; they are set again a paragraph each.
        for (ParagraphStyle span : text.getSpans(0, text.length(), ParagraphStyle.class)) {
            if (!isParagraphSpan(span)) {
                continue;
            }
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            text.removeSpan(span);
            for (; start < end; start = paragraphEnd(text, start) + 1) {
                text.setSpan(newParagraphSpan(span.getClass(), view.getContext()), start, paragraphEnd(text, start), PARAGRAPH_FLAGS);
            }
        }
        return text;
    }

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        String list = null;
        for (int start = 0; start <= text.length(); start = paragraphEnd(text, start) + 1) {
            int end = paragraphEnd(text, start);
            if (start == end && end == text.length()) {
                // An empty last line is not written, as fromHtml drops trailing line breaks.
                break;
            }
            SpannableStringBuilder line = new SpannableStringBuilder(text, start, end);
            boolean rule = false;
            for (ImageSpan span : line.getSpans(0, line.length(), ImageSpan.class)) {
                if (isHr(span)) {
                    int at = line.getSpanStart(span);
                    line.removeSpan(span);
                    line.delete(at, at + 1);
                    rule = true;
                }
            }
            List<Object> kinds = rule ? new ArrayList<>() : paragraphSpans(text, start, end);
            Object kind = kinds.isEmpty() ? null : kinds.get(0);
            String tag = kind instanceof BulletSpan ? "ul" : kind instanceof ListNumberSpan ? "ol" : null;
            if (list != null && !list.equals(tag)) {
                out.append("</").append(list).append('>');
            }
            if (tag != null && !tag.equals(list)) {
                out.append('<').append(tag).append('>');
            }
            list = tag;

            String inline = inlineHtml(line);
            if (rule) {
                out.append("<hr>");
            }
            if (tag != null) {
                out.append("<li>").append(inline).append("</li>");
            } else if (kind instanceof QuoteSpan) {
                out.append("<blockquote>").append(inline).append("</blockquote>");
            } else if (!inline.isEmpty()) {
                out.append("<p>").append(inline).append("</p>");
            } else if (!rule) {
                out.append("<br>");
            }
        }
        if (list != null) {
            out.append("</").append(list).append('>');
        }
        return out.toString();
    }

    /** Html's markup for the characters of one paragraph, without its {@code <p>} wrapper. */
    private static String inlineHtml(SpannableStringBuilder line) {
        for (ParagraphStyle span : line.getSpans(0, line.length(), ParagraphStyle.class)) {
            line.removeSpan(span);
        }
        BaseInputConnection.removeComposingSpans(line);
        if (line.length() == 0) {
            return "";
        }
        String html = Html.toHtml(line);
        html = html.substring(html.indexOf('>') + 1, html.lastIndexOf("</p>"));
        // Html writes every non-ASCII character as a numeric entity; they are kept as text.
        Matcher matcher = ENTITY.matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int code = Integer.parseInt(matcher.group(1));
            matcher.appendReplacement(out, code < 0xA0 ? matcher.group() : new String(Character.toChars(code)));
        }
        return matcher.appendTail(out).toString();
    }

    /**
     * Puts the span on an object character of its own line at the editor's selection, followed by a
     * line break.
     */
    public static void insertBlock(EditText editText, Object span) {
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        SpannableStringBuilder block = new SpannableStringBuilder();
        if (start > 0 && text.charAt(start - 1) != '\n') {
            block.append('\n');
        }
        block.append(OBJECT);
        block.setSpan(span, block.length() - 1, block.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        block.append('\n');
        text.replace(start, end, block);
    }

    /** The horizontal rule: a thin line across the view. */
    public static ImageSpan newHrSpan(TextView view) {
        float density = view.getResources().getDisplayMetrics().density;
        int height = (int) (16 * density);
        int inset = (height - Math.max(1, (int) density)) / 2;
        Drawable rule = new InsetDrawable(new ColorDrawable(RULE_COLOR), 0, inset, 0, inset);
        rule.setBounds(0, 0, contentWidth(view), height);
        return new ImageSpan(rule);
    }

    public static boolean isHr(Object span) {
        return span instanceof ImageSpan && !(span instanceof AreImageSpan);
    }

    /** The width a picture or a rule may take in the view. */
    public static int contentWidth(TextView view) {
        int width = view.getWidth();
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        return width - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
    }

    /** A new paragraph span of the given kind: QuoteSpan, BulletSpan or ListNumberSpan. */
    public static Object newParagraphSpan(Class<?> kind, Context context) {
        int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
        if (kind == QuoteSpan.class) {
            return new QuoteSpan(QUOTE_COLOR);
        }
        if (kind == ListNumberSpan.class) {
            return new ListNumberSpan(margin);
        }
        return new BulletSpan(margin / 2);
    }

    public static boolean isParagraphSpan(Object span) {
        return span instanceof QuoteSpan || span instanceof BulletSpan || span instanceof ListNumberSpan;
    }

    /**
     * The paragraph spans of the paragraph from start to end, earliest first. A span belongs to a
     * paragraph when it covers the paragraph's start; an empty paragraph also takes a span ending
     * at it, which is how a line break typed at the end of a list item carries the list on.
     */
    public static List<Object> paragraphSpans(Spanned text, int start, int end) {
        List<Object> spans = new ArrayList<>();
        for (ParagraphStyle span : text.getSpans(start, end, ParagraphStyle.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (isParagraphSpan(span) && spanStart <= start && (spanEnd > start || (spanEnd == start && end == start))) {
                int i = 0;
                while (i < spans.size() && text.getSpanStart(spans.get(i)) <= spanStart) {
                    i++;
                }
                spans.add(i, span);
            }
        }
        return spans;
    }

    /** The start of the paragraph holding the offset (a line break belongs to the paragraph it ends). */
    public static int paragraphStart(CharSequence text, int offset) {
        int i = offset;
        while (i > 0 && text.charAt(i - 1) != '\n') {
            i--;
        }
        return i;
    }

    /** The end of the paragraph holding the offset: its line break, or the end of the text. */
    public static int paragraphEnd(CharSequence text, int offset) {
        int i = offset;
        while (i < text.length() && text.charAt(i) != '\n') {
            i++;
        }
        return i;
    }
}
