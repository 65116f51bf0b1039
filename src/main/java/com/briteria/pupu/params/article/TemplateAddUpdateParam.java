/*
 * Request params for adding or updating a module; the class defines only the endpoint and declares
 * no fields of its own.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

/**添加或修改模块参数*/
public class TemplateAddUpdateParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/template/userAdd";
    }
}
