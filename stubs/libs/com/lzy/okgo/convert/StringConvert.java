// Stand-in for OkGo 3's StringConvert (com.lzy.okgo.convert): the response body as a String, over OkHttp 3.14.9.
package com.lzy.okgo.convert;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
