/*
 * Holds process-wide session state on one shared instance returned by getInstance: the logged-in
 * user bean, the numeric user id, a manager id, a tag follower bean and a current article. Several
 * getters supply fallbacks. getManagerId returns an empty string when unset, getTagFollowerBean
 * creates an empty bean on first read, and getUserIdPublic substitutes defaultUserId while the id
 * is still -1. isMaster reads only the stored user bean, so it stays false until setBean has been
 * called.
 */
package com.briteria.pupu.app;

import com.briteria.pupu.bean.ArticleDetailData;
import com.briteria.pupu.bean.FollowerTagData;
import com.briteria.pupu.bean.UserInfoBean;

public class AppCacheInfo {
    private static AppCacheInfo instance;
    private UserInfoBean.UserBean bean;
    public static final int defaultUserId = 1000;
    /**
     * -1 means no user id has been set, and getUserIdPublic maps it to defaultUserId.
     */
    private long userId = -1;
    private FollowerTagData.MasterTagFollowerBean tagFollowerBean;
    private String managerId;
    private ArticleDetailData.ArticleDetailBean mArticle;

    public static AppCacheInfo getInstance() {
        if (instance == null) {
            synchronized (AppCacheInfo.class) {
                instance = new AppCacheInfo();
            }
        }
        return instance;
    }

    public void cleanArticle() {
        if (mArticle != null) {
            mArticle = null;
        }
    }

    public ArticleDetailData.ArticleDetailBean getmArticle() {
        return mArticle;
    }

    public void setmArticle(ArticleDetailData.ArticleDetailBean mArticle) {
        this.mArticle = mArticle;
    }


    public String getManagerId() {
        return managerId == null ? "" : managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public FollowerTagData.MasterTagFollowerBean getTagFollowerBean() {
        if (tagFollowerBean == null) {
            // The created bean is kept, so later calls return the same object until
            // setTagFollowerBean replaces it.
            tagFollowerBean = new FollowerTagData.MasterTagFollowerBean();
        }
        return tagFollowerBean;
    }


    public void setTagFollowerBean(FollowerTagData.MasterTagFollowerBean tagFollowerBean) {
        this.tagFollowerBean = tagFollowerBean;
    }


    public UserInfoBean.UserBean getBean() {
        return bean;
    }

    public void setBean(UserInfoBean.UserBean bean) {
        this.bean = bean;
    }

    public long getUserId() {
        return userId;
    }


    public long getUserIdPublic() {//未登录时返回默认用户id
        // An id of -1 yields 1000, and an id of 42 yields 42.
        return this.getUserId() == -1 ? defaultUserId : this.getUserId();
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isMaster() {//登录用户是否是谱主：是 true，普通用户 false
        UserInfoBean.UserBean data = this.getBean();
        if (data != null) {
            // Only the exact string "1" counts, so a null or any other status gives false.
            return "1".equals(data.getStatus());
        } else {
            return false;
        }

    }

}
