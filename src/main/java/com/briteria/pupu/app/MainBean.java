/*
 * Empty BaseBean subclass that adds no fields or behavior.
 */
package com.briteria.pupu.app;

import com.briteria.pupu.base.BaseBean;

public class MainBean extends BaseBean {
}
