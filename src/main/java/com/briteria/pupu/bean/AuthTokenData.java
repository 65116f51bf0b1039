/*
 * Response wrapper whose data holds a single access token string for identity-card recognition
 * requests.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

/**
 * Response holding the access token for identity-card recognition.
 */
public class AuthTokenData extends BaseBean {
    private AuthTokenBean data;

    public AuthTokenBean getData() {
        return data;
    }

    public void setData(AuthTokenBean data) {
        this.data = data;
    }

    public static class AuthTokenBean {
        /**
         * The snake_case name matches the JSON key, and no annotation maps another name, so
         * renaming it would stop the token from being read.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
