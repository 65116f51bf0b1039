/*
 * Request params for listing a column's modules, keyed by columnid and userid as Strings.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**模块列表参数*/
public class TemplateParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/template/findTemplate";
    }

    /**
     * TemplateBean.columnid is an int, so it must be turned into a String before it can be reused
     * here.
     */
    private String columnid;
    private String userid;

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
