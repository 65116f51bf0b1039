/*
 * Response listing the banner entries of a master's page; each entry pairs an image with its text
 * and with two ids, userid and pupuid.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Banner entries of a master's page.
 */
public class MainMasterBannerBean extends BaseBean {
    private List<MainBannerBean> data;

    public List<MainBannerBean> getData() {
        return data;
    }

    public void setData(List<MainBannerBean> data) {
        this.data = data;
    }

    public static class MainBannerBean {
        /**
         * The entry id as an int.
         */
        private int id;
        private String text;
        /**
         * Image address for the banner.
         */
        private String homepageimg;
        /**
         * A String, unlike the long id in MainMasterListBean.MasterIdBean, so matching a banner to
         * a pager master needs a conversion such as String.valueOf(id).
         */
        private String userid;
        private String pupuid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHomepageimg() {
            return homepageimg;
        }

        public void setHomepageimg(String homepageimg) {
            this.homepageimg = homepageimg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPupuid() {
            return pupuid;
        }

        public void setPupuid(String pupuid) {
            this.pupuid = pupuid;
        }
    }
}
