package com.briteria.pupu.params.agreement;

import com.briteria.pupu.base.BaseParams;

//获取用户约定协议
public class AgreementParam extends BaseParams {

    private String API_NAME = "http://203.0.113.10:9006/pu/Agreement/findById";

    /**
     * 就是 userId
     */
    private int userId;

    public static final int defaultId = 1;

    /**
     * The id is stored as userId; defaultId gives 1 when no specific id is wanted.
     */
    public AgreementParam(int id) {
        this.userId = id;
    }

    public int getId() {
        return userId;
    }

    @Override
    public String getAPI_NAME() {
        // The id is the last path segment: …/findById/1.
        return API_NAME + "/" + getId();
    }
}
