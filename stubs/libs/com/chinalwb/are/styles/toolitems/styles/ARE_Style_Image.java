// Stands in for ARE's ARE_Style_Image (com.chinalwb.are): the image style of the image button.
package com.chinalwb.are.styles.toolitems.styles;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.AreHtml;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

/**
 * Opens the app's image selector and inserts uploaded images by URL.
 */
public class ARE_Style_Image implements IARE_Style {

    /** The request code under which a picked image is handed to the toolbar's onActivityResult. */
    public static final int REQUEST_CODE = 1201;

    /** Opens the app's own image picker. */
    public interface ImageSelector {
        void selectImage();
    }

    private final ARE_ToolItem_Abstract mToolItem;

    private ImageSelector mSelector;

    public ARE_Style_Image(ARE_ToolItem_Abstract toolItem) {
        mToolItem = toolItem;
    }

    public void setSelector(ImageSelector selector) {
        mSelector = selector;
    }

    public void openSelector() {
        mSelector.selectImage();
    }

    /** Puts the image at the URL on a line of its own at the cursor. */
    public void insertImage(String url, AreImageSpan.ImageType type) {
        // The type argument is ignored and every image is built from url as text, unlike ARE's own
        // class, which loads the source according to its type.
        AREditText editText = mToolItem.getEditText();
        AreHtml.insertBlock(editText, new AreImageSpan(editText, url));
    }

    @Override
    public void setChecked(boolean checked) {
    }
}
