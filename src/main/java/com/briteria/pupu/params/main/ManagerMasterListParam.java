/*
 * Request params for the list of masters a user manages, keyed by a long userid that reads 0 until
 * set.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**管理的谱主列表参数*/
public class ManagerMasterListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/manager";
    }

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
