// Stands in for ARE's ARE_ToolItem_Image (com.chinalwb.are): the image button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * Opens the image selector set on its {@link ARE_Style_Image}; the picked image comes back through
 * the toolbar's onActivityResult.
 */
public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    private final ARE_Style_Image mImageStyle = new ARE_Style_Image(this);

    @Override
    public IARE_Style getStyle() {
        return mImageStyle;
    }

    @Override
    protected View createView(Context context) {
        return label(context, "\u56fe");
    }

    @Override
    protected void onClick() {
        mImageStyle.openSelector();
    }
}
