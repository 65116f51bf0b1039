/*
 * Request params for the master list, keyed by a String userid, unlike the long userid in
 * ManagerMasterListParam.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**总谱谱主列表参数*/
public class MasterIdListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/masterList";
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
