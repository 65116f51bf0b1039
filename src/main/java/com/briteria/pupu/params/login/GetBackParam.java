/*
 * Request params for resetting a password, carrying the mobile number, the password and the pcode.
 */
package com.briteria.pupu.params.login;

import com.briteria.pupu.base.BaseParams;

/**找回密码参数*/
public class GetBackParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/userLogin/getBack";
    }

    private String mobile;
    private String password;
    /**
     * Null until set; the three fields are independent Strings and nothing here checks that they
     * are filled.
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
