/*
 * On success, stores the returned records in the activity's beans field and sets that same list on
 * its adapter, without the control and role filtering that onRefresh applies through rebuildData.
 */
package com.briteria.pupu.ui.master;

import com.briteria.pupu.bean.MasterFollowerData;
import com.briteria.pupu.util.http.OkGoCallBack;

class MasterFollowerRecordCallBack extends OkGoCallBack<MasterFollowerData> {

    private final MasterFollowerSettingActivity activity;

    MasterFollowerRecordCallBack(MasterFollowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(MasterFollowerData o) {
        activity.beans = o.getData().getRecords();
        activity.adapter.setNewData(activity.beans);
    }
}
