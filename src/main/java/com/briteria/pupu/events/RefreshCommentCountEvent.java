/*
 * Event carrying a new comment count, which is stored through setCount.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新评论数
 */
public class RefreshCommentCountEvent extends BaseEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
