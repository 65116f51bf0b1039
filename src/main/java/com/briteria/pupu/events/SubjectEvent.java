/*
 * Event carrying a public msg string and an int status compared against the three EVENT_
 * constants.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

public class SubjectEvent extends BaseEvent {

    public static final int EVENT_ADD = 1;
    public static final int EVENT_UPDATE = 2;
    public static final int EVENT_DELETE = 3;

    public String msg;

    /**
     * Defaults to 0, which matches none of the three codes; the setter checks nothing.
     */
    private int eventStatus;

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }
}
