/*
 * Points getAPI_NAME at an external ID-card text-recognition endpoint. It gives static key names
 * for the token, the card side and the image, with "front" as one card-side value.
 */
package com.briteria.pupu.params.master;

import com.briteria.pupu.base.BaseParams;

public class MasterAuthGetInfoParam extends BaseParams {

    @Override
    public String getAPI_NAME() {//百度识别图片api
        return "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
    }

    public static final String TOKEN = "access_token";
    public static final String ID_CARD_SIDE_FROUNT = "front";
    public static final String ID_CARD_SIDE = "id_card_side";
    public static final String IMAGE = "image";
}
