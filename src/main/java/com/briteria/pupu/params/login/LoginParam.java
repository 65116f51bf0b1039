/*
 * Request params for login by mobile and password. The constructor sets both, so unlike the other
 * params this class has no no-argument constructor.
 */
package com.briteria.pupu.params.login;

import com.briteria.pupu.base.BaseParams;

/**登录参数*/
public class LoginParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/userLogin/login";
    }

    private String mobile;
    private String password;

    /**
     * Stores both values exactly as given, with no trimming or null check.
     */
    public LoginParam(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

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
}
