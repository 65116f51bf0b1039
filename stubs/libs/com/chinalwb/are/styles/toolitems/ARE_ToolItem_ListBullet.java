// Stands in for ARE's ARE_ToolItem_ListBullet (com.chinalwb.are): the bullet list button.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.text.style.BulletSpan;
import android.view.View;

import com.chinalwb.are.styles.ARE_Style_Paragraph;

/**
 * Bullet list (a BulletSpan a paragraph) on the selected paragraphs.
 */
public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_ListBullet() {
        mStyle = new ARE_Style_Paragraph(BulletSpan.class);
        mUpdater = new ARE_ToolItem_UpdaterDefault(this, CHECKED_COLOR, UNCHECKED_COLOR);
    }

    @Override
    protected View createView(Context context) {
        return label(context, "\u2022");
    }
}
