// Stands in for OnTabSelectListener of FlycoTabLayout (com.flyco.tablayout; the served 3.0.0 lacks showDelete): tab taps.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
