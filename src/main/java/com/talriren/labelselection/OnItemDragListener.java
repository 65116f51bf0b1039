/*
 * Extends the item move callbacks with a notice that a drag starts.
 */
package com.talriren.labelselection;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener extends OnItemMoveListener {

    /**
     * Receives the RecyclerView holder of the item being dragged.
     */
    void onStarDrag(RecyclerView.ViewHolder viewHolder);
}
