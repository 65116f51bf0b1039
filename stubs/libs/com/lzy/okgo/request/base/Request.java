// Stand-in for OkGo 3's Request (com.lzy.okgo.request.base): the chained request builder, run through OkHttp 3.14.9.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String url;
    private final String method;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();
    protected final HttpParams params = new HttpParams();
    private Converter<T> converter;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /**
     * A key given twice keeps the last value (the callers pass no isReplace flags).
     */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /**
     * There is no response cache here, so the key changes nothing.
     */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /**
     * The body to send; null for none.
     */
    public abstract RequestBody generateRequestBody();

    /**
     * Whether the params go into the URL's query instead of the body.
     */
    protected abstract boolean paramsInUrl();

    public okhttp3.Request generateRequest(RequestBody body) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (paramsInUrl()) {
            params.addTo(httpUrl);
        }
        return new okhttp3.Request.Builder()
                .url(httpUrl.build())
                .headers(headers.build())
                .method(method, body)
                .tag(tag)
                .build();
    }

    /**
     * Calls onStart here, then builds the call and enqueues it; the other callbacks are posted to
     * the main thread. A non-2xx answer goes to onError with its body read off the main thread
     * and handed on unread in getRawResponse().
     */
    public void execute(final AbsCallback<T> callback) {
        // OkGo runs onStart on the main thread; here it runs on whatever thread calls execute.
        callback.onStart(this);
        final Handler main = OkGo.getInstance().getDelivery();
        okhttp3.Request request = generateRequest(generateRequestBody());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // Any non-2xx code goes to onError here with a null exception, while OkGo passes
                // every code but 404 and 5xx to the converter and onSuccess, and gives those two
                // an HttpException.
                if (!raw.isSuccessful()) {
                    okhttp3.Response buffered;
                    try (ResponseBody body = raw.body()) {
                        buffered = raw.newBuilder()
                                .body(ResponseBody.create(body.contentType(), body.bytes()))
                                .build();
                    } catch (IOException e) {
                        postError(main, callback, Response.<T>error(e, null));
                        return;
                    }
                    postError(main, callback, Response.<T>error(null, buffered));
                    return;
                }
                try {
                    final T body = callback.convertResponse(raw);
                    main.post(() -> {
                        callback.onSuccess(Response.success(body, raw));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    postError(main, callback, Response.<T>error(e, raw));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void postError(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(() -> {
            callback.onError(response);
            callback.onFinish();
        });
    }
}
