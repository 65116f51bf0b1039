/*
 * Response wrapper holding follower entries; getData returns a new empty list when data is null,
 * and anything added to that list is not kept.
 */
package com.briteria.pupu.bean;

import com.briteria.pupu.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MasterFollowerSearchData extends BaseBean {
    private List<MasterFollowerData.MasterFollowerBean> data;

    public List<MasterFollowerData.MasterFollowerBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<MasterFollowerData.MasterFollowerBean> data) {
        this.data = data;
    }
}
