// Stand-in for OkGo 3's BodyRequest (com.lzy.okgo.request.base): a request with a JSON, form or multipart body.
package com.lzy.okgo.request.base;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /**
     * The JSON when upJson was given (the params then go into the URL); otherwise the params as
     * a form, multipart when they hold a file.
     */
    @Override
    public RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        return params.toRequestBody();
    }

    @Override
    protected boolean paramsInUrl() {
        // OkGo leaves the params out entirely when a JSON body is set, unless isSpliceUrl(true)
        // was called; here they always go into the query.
        return json != null;
    }
}
