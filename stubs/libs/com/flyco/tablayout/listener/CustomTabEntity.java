// Stands in for CustomTabEntity of FlycoTabLayout (com.flyco.tablayout; the served 3.0.0 lacks showDelete): one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
