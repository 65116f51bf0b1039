// Stand-in for OkGo 3's GetRequest (com.lzy.okgo.request): a GET, params in the URL's query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected boolean paramsInUrl() {
        return true;
    }
}
