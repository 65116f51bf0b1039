/*
 * Holds the list of masters a user follows or manages, each reduced to a long id and a pupunameb
 * string, with no paging wrapper around the list.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Masters followed or managed by a user.
 */
public class UserAllInfoData extends BaseBean {
    private List<UserAllInfoBean> data;

    public List<UserAllInfoBean> getData() {
        return data;
    }

    public void setData(List<UserAllInfoBean> data) {
        this.data = data;
    }

    public static class UserAllInfoBean {
        /**
         * A primitive long, so it is 0 until set and can never be null.
         */
        private long id;
        private String pupunameb;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPupunameb() {
            return pupunameb;
        }

        public void setPupunameb(String pupunameb) {
            this.pupunameb = pupunameb;
        }
    }
}
