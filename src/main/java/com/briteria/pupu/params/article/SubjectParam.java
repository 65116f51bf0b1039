/*
 * Request params for the special list, carrying masterid and templateid as Strings and userid as a
 * long.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**专题列表参数*/
public class SubjectParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/special/findSpecial";
    }

    private String masterid;
    private long userid;
    /**
     * A String, while TemplateData.TemplateBean.id is an int, so String.valueOf is needed when
     * passing a module id.
     */
    private String templateid;

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }
}
