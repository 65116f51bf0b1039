/*
 * Parameter class with no fields; it only supplies a fixed endpoint address.
 */
package com.briteria.pupu.params.article;

import com.briteria.pupu.base.BaseParams;

public class UpDateSubjectParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/special/userAdd";
    }
}
