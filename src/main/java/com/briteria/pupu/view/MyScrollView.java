/*
 * A plain ScrollView that adds only the constructor used for XML inflation and a callback type;
 * nothing in this class calls onScrolling, so the code that tracks scrolling has to invoke the
 * listener itself.
 */
package com.briteria.pupu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView with a listener type for views that follow its scrolling.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollViewChangeListener {
        /**
         * @param scrollY  the vertical scroll offset
         * @param atBottom true when the view is scrolled to its end
         */
        void onScrolling(int scrollY, boolean atBottom);
    }
}
