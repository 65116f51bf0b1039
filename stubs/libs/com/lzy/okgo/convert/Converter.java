// Stand-in for OkGo 3's Converter (com.lzy.okgo.convert): turns OkHttp's response into the body a callback gets.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /**
     * Runs on the network thread.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
