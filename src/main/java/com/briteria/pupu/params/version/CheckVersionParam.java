package com.briteria.pupu.params.version;

import com.briteria.pupu.base.BaseParams;

/**
 * A request with no fields of its own; its only content is the version-check endpoint returned
 * from getAPI_NAME.
 */
public class CheckVersionParam extends BaseParams {

    @Override
    public String getAPI_NAME() {
        return "http://203.0.113.10:9006/pu/Version/findVersion";
    }
}
