/*
 * Maps the login response: the outer bean wraps one UserBean. That bean holds the logged-in user's
 * ids, contact and verification details, profile fields, counters and a nested UserTokenBean with
 * the token string. The nested types only hold values, and reading or caching them is left to
 * callers. Every field starts as null or 0, so any field that is never set reads as that default.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

/**
 * Login response; data is the logged-in user, cached in AppCacheInfo.
 */
public class UserInfoBean extends BaseBean {
    /**
     * Null until set. Reaching the token through getData().getUserToken().getToken() needs both
     * data and userToken to be non-null.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }

    /**
     * status "1" is a certified master; idstate 1 means the pupu number was already changed;
     * pushSort holds comma-separated master ids.
     */
    public static class UserBean {
        /**
         * id and userid are separate longs and nothing here ties them together. Params such as
         * FocusParam take userid as a String, so String.valueOf is needed for those.
         */
        private long id;
        private long userid;
        /**
         * Null when not set, so reading the token needs a null check at this level too.
         */
        private UserTokenBean userToken;
        /**
         * A String, so the integer 1 is never equal to it; checks should use "1".equals(status),
         * which also returns false when status is null.
         */
        private String status;
        private String avatar;
        private String nickname;
        private String puzhuid;
        private String pupuid;
        private String signature;
        private String mobile;
        private String email;
        private String idCard;
        private String personname;
        private int idstate;
        private String logo;
        private String introduce;
        private String pupunamea;
        private String pupunameb;
        private int original;
        private int pmember;
        /**
         * Comma-separated ids: splitting "12,7,30" with split(",") gives three ids in stored
         * order. A null value needs a check before splitting.
         */
        private String pushSort;
        /**
         * These counts hold whatever was last set and change only through the setters, so a cached
         * copy shows old numbers until new ones are set.
         */
        private int likeCount;
        private int praiseCount;
        private int commentCount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public UserTokenBean getUserToken() {
            return userToken;
        }

        public void setUserToken(UserTokenBean userToken) {
            this.userToken = userToken;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getPuzhuid() {
            return puzhuid;
        }

        public void setPuzhuid(String puzhuid) {
            this.puzhuid = puzhuid;
        }

        public String getPupuid() {
            return pupuid;
        }

        public void setPupuid(String pupuid) {
            this.pupuid = pupuid;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public int getIdstate() {
            return idstate;
        }

        public void setIdstate(int idstate) {
            this.idstate = idstate;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPupunamea() {
            return pupunamea;
        }

        public void setPupunamea(String pupunamea) {
            this.pupunamea = pupunamea;
        }

        public String getPupunameb() {
            return pupunameb;
        }

        public void setPupunameb(String pupunameb) {
            this.pupunameb = pupunameb;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public int getPmember() {
            return pmember;
        }

        public void setPmember(int pmember) {
            this.pmember = pmember;
        }

        public String getPushSort() {
            return pushSort;
        }

        public void setPushSort(String pushSort) {
            this.pushSort = pushSort;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * RSA-encrypted request token.
         */
        public static class UserTokenBean {
            /**
             * Kept as received; this bean neither decrypts nor checks it.
             */
            private String token;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }
}
