/*
 * Reserves a strip of size pixels under every row except the last one and paints it in a single
 * colour. getItemOffsets adds that space below each qualifying row. onDraw then paints a rectangle
 * into the same space for every attached child, following the child's bottom margin and its
 * translation. Builder gathers the size (default 1), margin (default 0) and colour, and build
 * hands them to the private constructor.
 */
package com.briteria.pupu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal line between the rows of a vertical list, inset from both sides by the
 * margin. Built with {@link Builder}.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final int margin;
    private final Paint paint;

    private HorizontalDividerItemDecoration(Builder builder) {
        size = builder.size;
        margin = builder.margin;
        paint = new Paint();
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // No line below the last row.
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, such as rows being removed, get no space. With 5 items,
        // positions 0 to 3 get the gap and position 4 does not.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same test as getItemOffsets, so a line is drawn only where space was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY lets the line follow its row while item animations move the row.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 1;
        private int margin;
        /**
         * Stays 0 unless color() is called. The colour is resolved from the resource at that
         * moment, so the builder needs the context only until then.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Line height in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Inset from the left and the right in pixels.
         */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Line colour, given as a colour resource id.
         */
        public Builder color(int colorResId) {
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
