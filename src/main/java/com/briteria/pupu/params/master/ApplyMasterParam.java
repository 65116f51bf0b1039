/*
 * Request params for applying as a master. It holds the key names for id, name, idcard, email and
 * file, plus the local path of the image to upload.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

/**申请谱主参数*/
public class ApplyMasterParam extends BaseParams {

    public String param_id = "id", param_name = "name", param_idCard = "idcard", param_email = "email", fileUpload = "file";

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.1:9006/pu/master/apply";
    }

    private String localImgPath;

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }
}
