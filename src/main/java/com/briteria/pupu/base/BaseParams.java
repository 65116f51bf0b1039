/*
 * HttpParams subclass whose concrete subclasses must each supply an API name.
 */
package com.briteria.pupu.base;

import com.lzy.okgo.model.HttpParams;

//http param基类
public  abstract class BaseParams extends HttpParams {

       public abstract String getAPI_NAME();
}
