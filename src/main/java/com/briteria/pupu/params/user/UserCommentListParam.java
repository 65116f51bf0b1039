package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

/**
 * Parameters for fetching a comment list: current and size values, plus masterid and userid, sent
 * to the endpoint that getAPI_NAME returns.
 */
public class UserCommentListParam extends BaseParams {

    /**
     * The primitive int and long fields default to 0 if their setters are never called, so
     * current, masterid and size go out as 0 unless set. Only userid is turned from null into an
     * empty string.
     */
    private int current;
    private long masterid;
    private int size;
    private String userid;


    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getMasterid() {
        return masterid;
    }

    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/v1/pu/center/findMyCommentList";
    }
}
