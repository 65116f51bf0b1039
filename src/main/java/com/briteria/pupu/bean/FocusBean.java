/*
 * Response wrapper whose public data list holds followed-account rows. DataBean carries each row's
 * fields, and two subclasses act as placeholder rows: DataAddBean reports id -1 and DataDeleteBean
 * reports id -2, so one list can hold add and delete items beside real entries. Their getId
 * overrides read their own int id field, which hides DataBean's long id, so calling setId on them
 * does not change what getId returns.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.ArrayList;

public class FocusBean extends BaseBean {
    public ArrayList<DataBean> data;

    public static class DataBean {
        /**
         * Named values for status; nothing here limits status to these two.
         */
        public static final int FOCUS_STATUS_FOCUSED = 1;
        public static final int FOCUS_STATUS_UNFOCUS = 0;
        private String introduce;
        private String pupunameb;
        private String puzhuid;
        private int status;
        private String avatar;
        private String nickname;
        private String pupuid;
        private long id;
        private String mobile;
        private String signature;
        private String logo;

        /**
         * The getters for introduce, logo, pupunameb and puzhuid turn null into an empty string;
         * the other string getters return null unchanged.
         */
        public String getIntroduce() {
            return introduce == null ? "" : introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLogo() {
            return logo == null ? "" : logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPupunameb() {
            return pupunameb == null ? "" : pupunameb;
        }

        public void setPupunameb(String pupunameb) {
            this.pupunameb = pupunameb;
        }

        public String getPuzhuid() {
            return puzhuid == null ? "" : puzhuid;
        }

        public void setPuzhuid(String puzhuid) {
            this.puzhuid = puzhuid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public String getPupuid() {
            return pupuid;
        }

        public void setPupuid(String pupuid) {
            this.pupuid = pupuid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Placeholder row for an add item; getId widens its int -1 to long.
     */
    public static class DataAddBean extends DataBean {
        public int id = -1;

        public long getId() {
            return id;
        }
    }

    /**
     * Placeholder row whose -2 sets it apart from the add row's -1 and from the default 0 of a
     * plain DataBean.
     */
    public static class DataDeleteBean extends DataBean {
        // 删除item
        public int id = -2;

        public long getId() {
            return id;
        }
    }
}
