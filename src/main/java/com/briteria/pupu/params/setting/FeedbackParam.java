/*
 * Request parameters for submitting feedback: the text and a user id, both Strings that stay null
 * until set, paired with the fixed endpoint string that getAPI_NAME returns.
 */
package com.briteria.pupu.params.setting;

import com.briteria.pupu.base.BaseParams;

/**意见反馈参数*/
public class FeedbackParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/feedback/add";
    }

    private String text;
    private String userid;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
