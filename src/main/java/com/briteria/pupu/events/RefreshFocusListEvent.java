package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 订阅列表刷新
 */
public class RefreshFocusListEvent extends BaseEvent {
}
