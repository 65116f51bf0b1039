/*
 * Request params for registering with mobile, password and pcode, all as Strings. The fields match
 * GetBackParam and only the endpoint differs.
 */
package com.briteria.pupu.params.login;

import com.briteria.pupu.base.BaseParams;

/**注册参数*/
public class RegisterParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/userLogin/register";
    }

    private String mobile;
    private String password;
    /**
     * Null until set; nothing here checks that any of the three fields is filled.
     */
    private String pcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
