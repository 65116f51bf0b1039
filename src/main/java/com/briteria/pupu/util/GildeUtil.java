/*
 * Wraps Glide so a caller loads an image into an ImageView with one call. The static overloads
 * pick the request scope (Activity, Fragment or Context), the model (URL string, resource id or
 * any object) and the placeholder, error or fallback drawables, and some add a circle or
 * rounded-corner transform. The class is also the image loader for two libraries: the banner
 * library calls createImageView to build each page and displayImage(Context, Object, ImageView) to
 * fill it, and the image picker calls the Activity/path methods to show local files. No state is
 * kept, and each load starts its own Glide request.
 */
package com.briteria.pupu.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.briteria.pupu.R;
import com.briteria.pupu.view.RoundedCornersTransformation;
import com.vondear.rxtool.RxImageTool;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

public class GildeUtil extends ImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    /**
     * Shows loadingImg while the request runs; errorImg is only set as the fallback, which Glide
     * uses when imgUrl is null, so a non-null URL that fails to load gets no separate error image.
     */
    public static void load(Activity activity, String imgUrl, int loadingImg, int errorImg, ImageView view) {
        Glide.with(activity).load(imgUrl).placeholder(loadingImg).fallback(errorImg).into(view);
    }

    public static void load(Activity activity, String imgUrl, int loadingImg, ImageView view) {
        // Same as the four-argument overload, but loadingImg is also the fallback for a null URL.
        Glide.with(activity).load(imgUrl).placeholder(loadingImg).fallback(loadingImg).into(view);
    }
   /**
    * Context-scoped variant of load(Activity, String, ImageView), with main_default as both
    * placeholder and error image.
    */
   public static void load(Context context, String imgUrl, ImageView view) {
        Glide.with(context).load(imgUrl).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void loadCircle(Context activity, String imgUrl, int loadingImg, int errorImg, ImageView view) {
        // bitmapTransform(new CircleCrop()) crops the decoded bitmap to a circle; the placeholder
        // and error images are drawn as given, without the crop.
        Glide.with(activity).load(imgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(loadingImg).error(errorImg).into(view);
    }


    /**
     * 加载圆形图片 头像
     *
     * @param context
     * @param imgUrl
     * @param view
     */
    public static void loadCircle(Context context, String imgUrl, ImageView view) {
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_logo).error(R.mipmap.default_logo).into(view);
    }

    public static void loadCircle(Context context, int imgUrl, ImageView view) {
        // imgUrl here is a drawable resource id, so Glide's resource overload loads it.
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_logo).error(R.mipmap.default_logo).into(view);
    }

    public static void loadRoundCornerNoDefault(Context context, String imgUrl, int bounds, ImageView view) {
        // bounds is the corner radius passed to Glide's RoundedCorners; unlike loadRoundCorner, no
        // placeholder or error image is set.
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(bounds))).into(view);
    }

    public static void loadRoundCorner(Context context, String imgUrl, int bounds, ImageView view) {
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(bounds))).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void loadRoundCorner(Context context, String imgUrl, int defaultImg, int bounds, ImageView view) {
        // Same as the three-argument loadRoundCorner, except that the caller's defaultImg covers
        // both loading and failure.
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(bounds))).placeholder(defaultImg).error(defaultImg).into(view);
    }

    public static void loadRoundCornerTop(Context context, String imgUrl, int bounds, ImageView view) {
        // One RoundedCornersTransformation per top corner, each built from bounds and 0; the
        // bottom corners get none.
        RoundedCornersTransformation r1 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation r2 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        // MultiTransformation runs its parts in order, so CenterCrop fits the bitmap to the view
        // first and the corner transforms then act on the cropped result.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), r1, r2);
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(transformation)).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void loadRoundCornerCroup(Context context, String imgUrl, int defaultImg, int bounds, ImageView view) {
        RoundedCornersTransformation r1 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation r2 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        RoundedCornersTransformation r3 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        RoundedCornersTransformation r4 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        // All four corner types follow CenterCrop, so every corner of the cropped bitmap is
        // treated alike.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), r1, r2, r3, r4);
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(transformation)).placeholder(defaultImg).error(defaultImg).into(view);
    }

    public static void loadRoundCornerCroup(Context context, String imgUrl, int bounds, ImageView view) {
        RoundedCornersTransformation r1 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation r2 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        RoundedCornersTransformation r3 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        RoundedCornersTransformation r4 = new RoundedCornersTransformation(bounds, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), r1, r2, r3, r4);
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(transformation)).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Activity activity, String imgUrl, ImageView view) {
        // Glide.with(activity) ties the request to that Activity's lifecycle, so it pauses and
        // clears with it; the Fragment overloads below do the same for a Fragment.
        Glide.with(activity).load(imgUrl).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Activity activity, int resId, ImageView view) {
        Glide.with(activity).load(resId).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Activity activity, Object obj, ImageView view) {
        // Accepts any model Glide can load; a call with a String or int argument resolves to the
        // more specific overload above instead.
        Glide.with(activity).load(obj).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Fragment fragment, String imgUrl, ImageView view) {
        Glide.with(fragment).load(imgUrl).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Fragment fragment, int resId, ImageView view) {
        Glide.with(fragment).load(resId).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    public static void load(Fragment fragment, Object obj, ImageView view) {
        Glide.with(fragment).load(obj).placeholder(R.mipmap.main_default).error(R.mipmap.main_default).into(view);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Image-picker callback: path is a local file path wrapped as a file Uri; width and height
        // are not used, and DiskCacheStrategy.ALL keeps both the original data and the decoded
        // result on disk.
        Glide.with(activity).load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Makes the same request as displayImage, so the preview gets no separate sizing or
        // options.
        Glide.with(activity).load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }

    @Override
    public ImageView createImageView(Context context) {
        // Banner callback that builds each page view: it wraps its content, and the padding leaves
        // a margin where the background drawable shows around the image.
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        // The padding is 4dp on the left, right and bottom and 3dp on top, converted to pixels by
        // RxImageTool.dp2px.
        imageView.setPadding(RxImageTool.dp2px(4), RxImageTool.dp2px(3), RxImageTool.dp2px(4), RxImageTool.dp2px(4));
        imageView.setBackgroundResource(R.drawable.shap_banner_background_line);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every banner image gets a corner radius of 10 pixels, with banner_default as placeholder
        // and error image.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // path is typed Object, so the String branch and the last branch make the same
        // load(Object) call; only the Integer branch unboxes to reach Glide's resource-id
        // overload.
        if (path instanceof String) {
            Glide.with(context).load(path).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).apply(options).into(imageView);
        } else if (path instanceof Integer) {
            Glide.with(context).load(((Integer) path).intValue()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).apply(options).into(imageView);
        } else {
            Glide.with(context).load(path).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).apply(options).into(imageView);
        }

    }
}
