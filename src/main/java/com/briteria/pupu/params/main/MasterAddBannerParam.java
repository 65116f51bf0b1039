/*
 * Holds no request values of its own, only the key names text, file, articleid, userid, id and
 * pupuid, which callers pair with their own values, plus a fixed endpoint.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

public class MasterAddBannerParam extends BaseParams {

    public final String KEY_TEXT = "text";
    public final String KEY_FILE = "file";
    public final String KEY_ARTICLEID = "articleid";
    public final String KEY_USERID = "userid";
    public final String KEY_ID = "id";
    public final String KEY_PUPUID = "pupuid";

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/home/addHomePage";
    }
}
