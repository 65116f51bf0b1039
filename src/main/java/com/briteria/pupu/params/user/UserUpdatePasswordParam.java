package com.briteria.pupu.params.user;

import com.briteria.pupu.base.BaseParams;

/**
 * Parameters for a password change, carrying the old and new password strings. getAPI_NAME
 * supplies the endpoint.
 */
public class UserUpdatePasswordParam extends BaseParams {

    private String oldPassword;
    private String password;

    public String getOldPassword() {
        // Both getters turn a null field into an empty string, so a missing value is sent empty
        // rather than null.
        return oldPassword == null ? "" : oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/userLogin/updatePassword";
    }
}
