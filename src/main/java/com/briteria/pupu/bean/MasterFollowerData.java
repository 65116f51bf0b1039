/*
 * Holds one page of a master's followers: the outer bean wraps a Record, which pairs this page's
 * list of MasterFollowerBean items with a total count, and each item carries one follower's id,
 * avatar, nickname, role and control codes plus a flag the client sets.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * One page of a master's followers.
 */
public class MasterFollowerData extends BaseBean {
    /**
     * Null until set, so getData().getRecords() needs a null check on data first.
     */
    private Record data;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    public static class Record {
        private List<MasterFollowerBean> records;
        /**
         * Kept apart from records and never derived from it, so it can differ from records.size();
         * nothing here keeps the two in step.
         */
        private int total;

        public List<MasterFollowerBean> getRecords() {
            return records;
        }

        public void setRecords(List<MasterFollowerBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * role 1 manager, 4 blacklisted; control 2 may not comment, 3 may not read;
     * showDelete is set on the client only.
     */
    public static class MasterFollowerBean {
        /**
         * Held as a String, while some params in this package take userid as a long, so it must be
         * converted before being passed to those.
         */
        private String userid;
        private String avatar;
        private String nickname;
        private int role;
        private int control;
        private boolean showDelete;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getControl() {
            return control;
        }

        public void setControl(int control) {
            this.control = control;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }
    }
}
