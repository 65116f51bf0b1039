/*
 * Empty class with no fields or methods.
 */
package com.briteria.pupu.bean;

public class FocusListBean {
}
