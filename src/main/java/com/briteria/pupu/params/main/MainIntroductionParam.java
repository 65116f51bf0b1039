/*
 * Request params for a master's introduction, with the viewing userid and the targetid of the
 * master, both as Strings.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

/**谱主简介参数*/
public class MainIntroductionParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/introduction";
    }

    private String userid;
    /**
     * targetid is a String here but a long in the culture params, so convert it when reusing a
     * value.
     */
    private String targetid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
