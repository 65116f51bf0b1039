/*
 * Event carrying one isFromLocal flag, required by the only constructor and changeable later
 * through setFromLocal.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新用户信息
 */
public class RefreshUserInfoEvent extends BaseEvent {

    /**
     * true：从本地拉取信息
     * false：从服务端拉取信息
     */
    private boolean isFromLocal;

    /**
     * There is no no-argument constructor, so every instance must choose the flag.
     */
    public RefreshUserInfoEvent(boolean isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    public boolean isFromLocal() {
        return isFromLocal;
    }

    public void setFromLocal(boolean fromLocal) {
        isFromLocal = fromLocal;
    }
}
