/*
 * Request params for deleting a module, identified by templateid and the acting userid, both as
 * Strings.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**删除模块参数*/
public class TemplateDeleteParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/template/userDelete";
    }

    private String userid;
    /**
     * A String, so an int TemplateBean id needs String.valueOf first.
     */
    private String templateid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }
}
