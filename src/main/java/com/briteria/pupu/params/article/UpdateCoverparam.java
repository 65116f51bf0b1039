/*
 * Holds form field names for a cover update request and a fixed endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class UpdateCoverparam extends BaseParams {

    /**
     * 用户id
     */
    public String userid;
    /**
     * 标题
     */
    public String title;
    /**
     * 图片文件名称
     */
    public final String file = "file";


    /**
     * 文章id
     */
    public String id;
    /**
     * 物料id
     */
    public String pupuid;



    /**
     * Fills id, pupuid, title and userid with strings equal to their own field names, as file
     * already is.
     */
    public UpdateCoverparam() {
        id = "id";
        pupuid = "pupuid";
        title = "title";
        userid = "userid";
    }

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/article/updateArticle";
    }
}
