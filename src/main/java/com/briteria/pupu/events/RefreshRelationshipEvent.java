/*
 * Event announcing a change in follow status. The state is fixed in the constructor and has no
 * setter.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 关注关系变化
 */
public class RefreshRelationshipEvent extends BaseEvent {

    /**
     * true: now following; false: no longer following.
     */
    private boolean isFocus;

    public RefreshRelationshipEvent(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isFocus() {
        return isFocus;
    }
}
