/*
 * Request params for approving or refusing a culture-market application, with an int status code,
 * a long targetid and the acting long userid.
 */
package com.briteria.pupu.params.culture;

import com.briteria.pupu.base.BaseParams;

/**通过或拒绝申请参数*/
public class PassOrRefuseParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/culture/passOrRefuse";
    }

    /**
     * Same fields as InviteOrDeleteParam and only the endpoint differs, so using the wrong class
     * sends the code to the wrong action.
     */
    private int status;
    private long targetid;
    private long userid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
