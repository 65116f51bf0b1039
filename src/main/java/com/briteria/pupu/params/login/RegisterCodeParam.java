/*
 * Request params for a registration code; pPhone holds the key name "mobile", not a phone number.
 */
package com.briteria.pupu.params.login;

import com.briteria.pupu.base.BaseParams;

/**注册验证码参数*/
public class RegisterCodeParam extends BaseParams {

    public String pPhone = "mobile";

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/userLogin/registerCode";
    }
}
