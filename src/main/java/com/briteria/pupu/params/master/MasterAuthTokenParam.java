/*
 * Request params for fetching an identity-check token, given a long id that reads 0 until set.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

/**身份识别token参数*/
public class MasterAuthTokenParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/master/authToken";
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
