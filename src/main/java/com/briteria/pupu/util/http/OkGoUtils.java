/*
 * Static entry points for every HTTP call. Each request helper first checks connectivity, shows a
 * toast and returns without touching the callback when offline; otherwise it builds an OkGo
 * request against params.getAPI_NAME(), tags it with the given Activity or Context and hands it to
 * the callback. The token stored through setHeader is shared process-wide: DialogCallBack.onStart
 * adds it to ordinary requests, and uploadFile adds it explicitly. Uploads run through OkUpload
 * with a listener, and downLoadApp fetches an APK to a fixed path and installs it on success.
 */
package com.briteria.pupu.util.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briteria.pupu.app.Constants;
import com.briteria.pupu.base.BaseParams;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxNetTool;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONException;

public class OkGoUtils {

    public static final String TOKEN = "token";

    //请求头token
    private static String header;


    public static String getHeader() {

        // Never returns null, so the header can always be attached; before any setHeader call it
        // is the empty string.
        if (header == null) {
            return "";
        }
        return header;
    }

    public static void setHeader(String header) {

        OkGoUtils.header = header;
    }

    /**
     * GET 请求
     */
    public static <T> void getx(Activity act, BaseParams params, AbsCallback<T> jsonCallback) {
        // When offline, the callback's onStart and onFinish never run, so no loading dialog
        // appears and no refresh layout is finished.
        if (!RxNetTool.isNetworkAvailable(act)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // Tagging with the Activity lets its requests be cancelled together through OkGo's
        // cancel-by-tag.
        OkGo.<T>get(params.getAPI_NAME())
                .tag(act)
                .execute(jsonCallback);
    }


    /**
     * 无参数
     */
    public static <T> void postNoParam(Activity activity, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .execute(jsonBack);
    }

    /**
     * 表单参数方式
     */
    public static <T> void postParams(Activity activity, BaseParams params, HttpParams param, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .params(param)
                .execute(jsonBack);
    }

    public static <T> void postParams(Context context, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(context)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // The BaseParams object itself is sent as form parameters here, unlike the overload above,
        // which takes a separate HttpParams.
        OkGo.<T>post(params.getAPI_NAME())
                .tag(context)
                .params(params)
                .execute(jsonBack);
    }

    /**
     * http 有参数
     */
    public static <T> void postParams(Activity activity, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .params(params)
                .execute(jsonBack);
    }

    /**
     * 表单参数方式
     */
    public static <T> void postParams(Context activity, BaseParams params, HttpParams param, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .params(param)
                .execute(jsonBack);
    }


    /**
     * http 参数是list集合 json字符串
     */
    public static <T> void postJsonTypeJson(Activity activity, BaseParams params, List<Long> param, AbsCallback<T> jsonBack) throws JSONException {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // The list is serialised as a JSON array, so [1, 2, 3] goes out as the body "[1,2,3]";
        // params only supplies the URL.
        OkGo.<T>post(params.getAPI_NAME())
                .headers("Content-Type", "application/json")
                .headers("accept", "*/*")
                .tag(activity)
                .upJson(JSON.toJSONString(param))
                .execute(jsonBack);
    }

    /**
     * json方式
     */
    public static <T> void postJson(Activity activity, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // The whole BaseParams object is serialised by fastjson as the JSON body.
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .upJson(JSON.toJSONString(params))
                .execute(jsonBack);
    }

    /**
     * json方式
     */
    public static <T> void postJson(Context activity, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .upJson(JSON.toJSONString(params))
                .execute(jsonBack);
    }

    /**
     * json方式
     */
    public static <T> void deleteJson(Context activity, BaseParams params, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // Same as postJson but with the DELETE method, still carrying a JSON body.
        OkGo.<T>delete(params.getAPI_NAME())
                .tag(activity)
                .upJson(JSON.toJSONString(params))
                .execute(jsonBack);
    }

    /**
     * json方式，附带表单参数
     */
    public static <T> void postJsonParam(Activity activity, BaseParams params, HttpParams param, AbsCallback<T> jsonBack) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，请求失败");
            return;
        }
        // Attaches both a JSON body built from params and the separate form parameters in param.
        OkGo.<T>post(params.getAPI_NAME())
                .tag(activity)
                .upJson(JSON.toJSONString(params))
                .params(param)
                .execute(jsonBack);
    }


    /**
     * 下载app
     */
    public static void downLoadApp(Activity context, String url) {
        // No connectivity check is made here, and the dialog is set to intercept the back key
        // while the download runs, unlike the per-request dialog.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.closeFailedAnim();
        dialog.closeSuccessAnim();
        dialog.setLoadStyle(1);

        dialog.setTextSize(12);
        dialog.setLoadingText("下载中...");

        dialog.setInterceptBack(true);
        dialog.show();


        String filePath = Constants.DOWNLOADPATH;
        // Any earlier pupu.apk is deleted first, so the download starts from an empty target file.
        File path = new File(filePath + File.separator + "pupu.apk");
        if (path.exists()) {
            path.delete();
        }

        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(filePath, "pupu.apk") {  //文件下载时可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // The dialog is closed before installApk runs; on error it is just closed,
                        // with no message.
                        dialog.close();
                        MyUtil.installApk(context);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        dialog.close();
                    }
                });
    }

    /**
     * 上传文件
     */
    public static void uploadFile(Activity activity, String api, String key, String path, HttpParams params, UploadListener uploadListener) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，上传失败");
            return;
        }
        // The token is added explicitly here because this request is run by OkUpload rather than
        // passed to a DialogCallBack.
        PostRequest<String> request = OkGo.<String>post(api)
                .headers(OkGoUtils.TOKEN, getHeader())
                .params(params);

        //一次上传一个文件
        if (!MyUtil.isEmpty(path) && RxFileTool.fileExists(path)) {
            // A missing or empty path is skipped silently, so only the form params are uploaded.
            request.params(key, new File(path));
        }
        // StringConvert hands the listener the response body as a String.
        request.converter(new StringConvert());
        request.cacheKey("uploadFile");
        // The task tag is the current time in milliseconds, so two uploads started in the same
        // millisecond get the same tag; save stores the task before start begins it.
        OkUpload.request(String.valueOf(System.currentTimeMillis()), request)
                .priority(2)
                .register(uploadListener)
                .save()
                .start();
    }

    /**
     * 以base64方式上传身份证图片
     *
     * @param key      字段名
     * @param path     本地路径
     */
    public static void uploadIdCard(Activity activity, String key, String path, BaseParams params, UploadListener uploadListener) {
        if (!RxNetTool.isNetworkAvailable(activity)) {
            ToastUtil.show("无网络连接，上传失败");
            return;
        }
        // Unlike uploadFile, this request carries no token header and sends the image as a form
        // field rather than a file part.
        PostRequest<String> request = OkGo.<String>post(params.getAPI_NAME())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params(params);

        //一次上传一个文件
        if (!MyUtil.isEmpty(path) && RxFileTool.fileExists(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Re-encoding as JPEG at quality 40 shrinks the photo before Base64 grows it by a
            // third: 60,000 compressed bytes become 80,000 Base64 characters, plus the line breaks
            // Base64.DEFAULT inserts every 76 characters.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            byte[] bytes = Base64.encode(out.toByteArray(), Base64.DEFAULT);
            request.params(key, new String(bytes));
        }
        request.converter(new StringConvert());
        request.cacheKey("uploadIdCard");
        // Same OkUpload flow as uploadFile, with priority 1 and its own cache key.
        OkUpload.request(String.valueOf(System.currentTimeMillis()), request)
                .priority(1)
                .register(uploadListener)
                .save()
                .start();
    }

}
