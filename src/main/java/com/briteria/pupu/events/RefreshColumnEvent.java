package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

/**
 * 刷新专栏
 */
public class RefreshColumnEvent extends BaseEvent {
}
