/*
 * Like MasterAddBannerParam, holds no values, only key names for columnbody, userid, number, file
 * and id, plus the endpoint from getAPI_NAME.
 */
package com.briteria.pupu.params.main;

import com.briteria.pupu.base.BaseParams;

public class MasterAddColumnParam extends BaseParams {

    public final String KEY_COLUMNBODY = "columnbody";
    public final String KEY_USERID = "userid";
    public final String KEY_NUMBER = "number";
    public final String KEY_FILE = "file";
    public final String KEY_ID = "id";

    @Override
    public String getAPI_NAME() {//添加专栏
        return "http://203.0.113.1:9006/pu/column/userAdd";
    }
}
