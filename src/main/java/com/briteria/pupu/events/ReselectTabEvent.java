/*
 * Event recording which bottom tab was tapped again; position is 0 until setPosition is called.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 点击了当前已选中的底部Tab
 */
public class ReselectTabEvent extends BaseEvent {

    /**
     * The position of the bottom tab that was selected again.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
