/*
 * Event carrying a new like count, which is stored through setCount.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新点赞数
 */
public class RefreshLikeCountEvent extends BaseEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
