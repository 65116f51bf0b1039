package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

/**
 * A master's page information as seen by one user.
 */
public class IntroductionData extends BaseBean {
    private IntroductionBean data;

    public IntroductionBean getData() {
        return data;
    }

    public void setData(IntroductionBean data) {
        this.data = data;
    }

    /**
     * realAuth 1 is certified; follows is null when the user never followed this master.
     */
    public static class IntroductionBean {
        private long id;
        private String avatar;
        private String nickname;
        private String logo;
        private String introduce;
        private String pupunamea;
        private String pupunameb;
        private String pupuid;
        private String puzhuid;
        private String signature;
        private int original;
        private int pmember;
        private int likeCount;
        private int praiseCount;
        private int commentCount;
        private int realAuth;
        private FollowsBean follows;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getPupuid() {
            return pupuid;
        }

        public void setPupuid(String pupuid) {
            this.pupuid = pupuid;
        }

        public String getPuzhuid() {
            return puzhuid;
        }

        public void setPuzhuid(String puzhuid) {
            this.puzhuid = puzhuid;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public int getRealAuth() {
            return realAuth;
        }

        public void setRealAuth(int realAuth) {
            this.realAuth = realAuth;
        }

        public FollowsBean getFollows() {
            return follows;
        }

        public void setFollows(FollowsBean follows) {
            this.follows = follows;
        }

        /**
         * status 1 is following, 0 is not.
         */
        public static class FollowsBean {
            private int id;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
