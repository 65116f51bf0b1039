/*
 * Supplies an endpoint and a single key name, ket_userid, whose value is "userid".
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

public class MasterFocusIdListParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/follow/findUserAll";
    }

    /**参数key*/

    /**userid，头部数据*/
    public String ket_userid = "userid";
}
