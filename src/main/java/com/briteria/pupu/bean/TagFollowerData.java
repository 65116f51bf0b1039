/*
 * Wraps one page of tag followers and reuses FollowerTagData.MasterTagFollowerBean as the item
 * type; unlike MasterFollowerData, the page carries no total count.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * One page of the followers in a tag.
 */
public class TagFollowerData extends BaseBean {
    private Records data;

    public Records getData() {
        return data;
    }

    public void setData(Records data) {
        this.data = data;
    }

    public static class Records {
        private List<FollowerTagData.MasterTagFollowerBean> records;

        public List<FollowerTagData.MasterTagFollowerBean> getRecords() {
            return records;
        }

        public void setRecords(List<FollowerTagData.MasterTagFollowerBean> records) {
            this.records = records;
        }
    }
}
