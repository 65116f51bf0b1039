package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新认证状态
 */
public class RefreshAuthStatusEvent extends BaseEvent {
}
