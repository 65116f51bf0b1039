/*
 * Marker event that adds no fields or methods to BaseEvent.
 */
package com.briteria.pupu.events;

import com.briteria.pupu.base.BaseEvent;

public class RefreshMasterListEvent extends BaseEvent {
}
