/*
 * Response listing the master ids the home pager shows, each wrapped in a MasterIdBean with one
 * long field.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.List;

/**
 * Ids of the masters shown on the home pager.
 */
public class MainMasterListBean extends BaseBean {
    private List<MasterIdBean> data;

    public List<MasterIdBean> getData() {
        return data;
    }

    public void setData(List<MasterIdBean> data) {
        this.data = data;
    }

    public static class MasterIdBean {
        /**
         * Reads as 0 when absent, because it is a primitive.
         */
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
