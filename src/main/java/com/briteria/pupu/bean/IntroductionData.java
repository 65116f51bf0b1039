/*
 * Response describing a master's page for one viewer: the master's user fields inherited from
 * UserInfoBean.UserBean, a certification flag and the viewer's follow record, which
 * ArticleDetailData also reuses.
 */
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
     * The master's user record; realAuth 1 is certified; follows is null when the user never followed
     * this master.
     */
    public static class IntroductionBean extends UserInfoBean.UserBean {
        /**
         * Primitive int, so a missing value reads as 0, which means not certified.
         */
        private int realAuth;
        /**
         * Null is not the same as a record with status 0: null means no follow record exists at
         * all.
         */
        private FollowsBean follows;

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
            /**
             * Reads as 0, not following, when absent.
             */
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
