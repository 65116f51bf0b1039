/*
 * Response listing a master's culture market entries: data wraps a records list of
 * MarketCultureBean, each linking a requesting user to a target with a status, and
 * MarketCultureAddBean marks the extra add cell.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Masters in a master's culture market.
 */
public class MarketCultureData extends BaseBean {
    private Records data;

    public Records getData() {
        return data;
    }

    public void setData(Records data) {
        this.data = data;
    }

    public static class Records {
        private List<MarketCultureBean> records;

        public List<MarketCultureBean> getRecords() {
            return records;
        }

        public void setRecords(List<MarketCultureBean> records) {
            this.records = records;
        }
    }

    /**
     * userid applied to / invited targetid; status 0 pending, 1 passed, other refused.
     */
    public static class MarketCultureBean {
        private int id;
        /**
         * userid and targetid are longs, like the user ids in the article records, and name the
         * two sides of one application or invitation.
         */
        private long userid;
        private long targetid;
        /**
         * Logo image of the listed entry.
         */
        private String logo;
        private String pupunameb;
        /**
         * Only 0 and 1 have their own meaning; every other value, e.g. 2 or -1, counts as refused.
         * A missing status reads as 0, so the entry shows as pending.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPupunameb() {
            return pupunameb;
        }

        public void setPupunameb(String pupunameb) {
            this.pupunameb = pupunameb;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The "add" cell; the same marker as MarketCultureSearchData.MarketCultureAddBean.
     */
    public static class MarketCultureAddBean extends MarketCultureSearchData.MarketCultureAddBean {
    }
}
