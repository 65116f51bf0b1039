// Part of the stand-in for ARE (com.chinalwb.are): the common part of the styles that switch on and off.
package com.chinalwb.are.styles;

import android.text.Spanned;

import com.chinalwb.are.AREditText;

/**
 * A style that its tool item switches on and off over the selection. The checked flag says whether
 * the style is on at the cursor, so that text typed there takes it.
 */
public abstract class ARE_ABS_Style implements IARE_Style {

    protected boolean mChecked;

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /**
     * Switches the style over the selection of the editor and returns whether it is now on.
     */
    public abstract boolean toggle(AREditText editText);

    /**
     * Whether the style is on for the given selection.
     */
    public abstract boolean isStyled(Spanned text, int selStart, int selEnd);
}
