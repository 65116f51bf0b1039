/*
 * Exposes the key names id, pupuid and logoFile as instance fields, along with a fixed endpoint
 * from getAPI_NAME.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterLogoParam extends BaseParams {

    @Override
    public String getAPI_NAME() {//修改我的勋章
        return "http://203.0.113.1:9006/pu/center/logo";
    }

    public String ID = "id";
    public String PUPUID = "pupuid";
    public String LogoFile = "logoFile";
}
