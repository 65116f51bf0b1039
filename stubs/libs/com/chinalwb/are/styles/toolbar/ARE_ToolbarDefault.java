// Stands in for ARE's ARE_ToolbarDefault (com.chinalwb.are): the strip of tool items above the editor.
package com.chinalwb.are.styles.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_Style_Character;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of the tool items added in code, working on the AREditText bound with
 * {@link AREditText#setToolbar}.
 */
public class ARE_ToolbarDefault extends HorizontalScrollView {

    private final LinearLayout mItemLayout;

    private final List<IARE_ToolItem> mToolItems = new ArrayList<>();

    private AREditText mEditText;

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemLayout = new LinearLayout(context);
        mItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemLayout);
    }

    public void addToolbarItem(IARE_ToolItem toolItem) {
        toolItem.setToolbar(this);
        mToolItems.add(toolItem);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        mItemLayout.addView(toolItem.getView(getContext()), new LinearLayout.LayoutParams(size, size));
    }

    public void setEditText(AREditText editText) {
        mEditText = editText;
    }

    public AREditText getEditText() {
        return mEditText;
    }

    /** Lets every item show whether its style is on at the new selection. */
    public void onSelectionChanged(int selStart, int selEnd) {
        for (IARE_ToolItem toolItem : mToolItems) {
            toolItem.onSelectionChanged(selStart, selEnd);
        }
    }

    /** Gives the text just typed the character styles that are switched on. */
    public void onTextTyped(Editable text, int start, int end) {
        for (IARE_ToolItem toolItem : mToolItems) {
            if (toolItem.getStyle() instanceof ARE_Style_Character) {
                ((ARE_Style_Character) toolItem.getStyle()).onTextTyped(text, start, end);
            }
        }
    }

    /**
     * A picked image (the Uri in {@code data.getData()}, under {@link ARE_Style_Image#REQUEST_CODE})
     * goes to the editor's ImageStrategy with the image item's style.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ARE_Style_Image.REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        for (IARE_ToolItem toolItem : mToolItems) {
            IARE_Style style = toolItem.getStyle();
            if (style instanceof ARE_Style_Image) {
                mEditText.getImageStrategy().uploadAndInsertImage(data.getData(), (ARE_Style_Image) style);
            }
        }
    }
}
