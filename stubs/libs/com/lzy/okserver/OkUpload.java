// Stand-in for OkServer's OkUpload (com.lzy.okserver): makes an upload task of an OkGo request.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

public class OkUpload {

    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        // This makes a new task on every call, while OkUpload hands back the task it already holds
        // for the tag.
        return new UploadTask<>(tag, request);
    }
}
