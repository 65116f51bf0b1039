/*
 * Event object carrying one login flag, written by setLoginIn and read by isLoginIn.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 登录状态的event
 */
public class LoginEvent extends BaseEvent {

    private boolean isLoginIn;

    public boolean isLoginIn() {
        return isLoginIn;
    }

    public void setLoginIn(boolean loginIn) {
        isLoginIn = loginIn;
    }
}
