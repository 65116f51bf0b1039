/*
 * A single callback that gets the old and new adapter positions of an item that was moved.
 */
package com.talriren.labelselection;

/**
 * Told when a dragged item moves from one adapter position to another.
 */
public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
