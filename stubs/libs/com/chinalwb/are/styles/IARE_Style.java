// Stands in for ARE's IARE_Style (com.chinalwb.are): a style that a tool item applies.
package com.chinalwb.are.styles;

/**
 * A style applied by a tool item. The checked flag is what the item's updater shows.
 */
public interface IARE_Style {

    void setChecked(boolean checked);
}
