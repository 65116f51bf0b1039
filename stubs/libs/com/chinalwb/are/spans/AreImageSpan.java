// Stands in for ARE's AreImageSpan (com.chinalwb.are): a picture in the text, loaded with Glide.
package com.chinalwb.are.spans;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinalwb.are.AreHtml;

/**
 * An ImageSpan that keeps its URL as its source, so that the HTML holds {@code <img src="URL">} with
 * the URL as given. It shows an empty square until Glide has loaded the picture, which is then
 * scaled down to the width of the view.
 */
public class AreImageSpan extends ImageSpan {

    public enum ImageType {
        URL
    }

    public AreImageSpan(TextView view, String url) {
        super(new LevelListDrawable(), url);
        int size = (int) (48 * view.getResources().getDisplayMetrics().density);
        getDrawable().setBounds(0, 0, size, size);
        Glide.with(view.getContext().getApplicationContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                show(view, resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void show(TextView view, Drawable picture) {
        int width = picture.getIntrinsicWidth();
        int height = picture.getIntrinsicHeight();
        int max = AreHtml.contentWidth(view);
        if (width > max) {
            height = height * max / width;
            width = max;
        }
        LevelListDrawable frame = (LevelListDrawable) getDrawable();
        frame.addLevel(1, 1, picture);
        frame.setBounds(0, 0, width, height);
        frame.setLevel(1);

        // Setting the span again makes the view lay its line out at the picture's size.
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            int start = spannable.getSpanStart(this);
            if (start >= 0) {
                spannable.setSpan(this, start, spannable.getSpanEnd(this), spannable.getSpanFlags(this));
            }
        }
    }
}
