/*
 * Empty event type with no fields or behavior of its own.
 */
package com.briteria.pupu.base;

public class BaseEvent {
}
