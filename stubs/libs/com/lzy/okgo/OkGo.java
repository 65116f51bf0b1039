// Stand-in for OkGo 3's OkGo (com.lzy.okgo): the request factories and one shared client, over OkHttp 3.14.9.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    // OkHttp's default ProxySelector follows the JVM's http(s).proxyHost settings.
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing here needs the application: there is no cache and no task database.
     */
    public OkGo init(Application app) {
        return this;
    }

    /**
     * This is a plain OkHttpClient with OkHttp's own timeouts, whereas OkGo's client sets 60
     * seconds for connect, read and write.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Callbacks are posted to the main thread through this.
     */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }
}
