/*
 * Request params for the user's followed list. userid is a String here, unlike the long userid in
 * the culture params.
 */
package com.briteria.pupu.params.focus;

import com.briteria.pupu.base.BaseParams;

/**我的关注参数*/
public class FocusParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/follow/findFollow";
    }

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
