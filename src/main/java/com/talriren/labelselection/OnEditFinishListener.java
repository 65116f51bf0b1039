package com.talriren.labelselection;

import java.util.ArrayList;

/**
 * Implemented by the activity that holds a LabelSelectionFragment; told the lists when editing ends.
 */
public interface OnEditFinishListener {

    /**
     * @param selectedLabels      the chosen labels in their new order, without the fixed ones
     * @param unselectedLabel     the labels not chosen
     * @param alwaySelectedLabels the fixed labels, always chosen
     */
    void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabel, ArrayList<Label> alwaySelectedLabels);
}
