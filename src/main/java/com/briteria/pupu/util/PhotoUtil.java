/*
 * Launches the ImagePicker grid screen for a result, in several modes: camera only, gallery only,
 * or gallery with a camera tile, each with or without cropping, plus multi-select. ImagePicker is
 * a shared singleton, so each start method writes the settings it relies on before starting
 * ImageGridActivity. Any setting a method does not write, such as crop style, output size or
 * save-rectangle, keeps the value left by the previous call. The calling screen then passes its
 * onActivityResult arguments to this class's onActivityResult. That method reads the returned
 * ImageItem list and reports it through an OnSelectedListener, sending one item or the whole list
 * depending on the request code.
 */
package com.briteria.pupu.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * 相片选择与拍摄资源
 */

public class PhotoUtil {
    //裁剪
    public final static int REQUEST_CODE_CAMERA_CROP = 1101;
    /**
     * onActivityResult dispatches only on these seven codes. The start methods accept any request
     * code and still launch the picker, but a result under another code ends in a toast instead of
     * a listener callback.
     */
    public final static int REQUEST_CODE_PHOTO_CROP = 1102;
    public final static int REQUEST_CODE_PHOTO_CAMERA_CROP = 1104;

    //不裁剪
    public final static int REQUEST_CODE_PHOTO_CAMERA_NO_CROP = 1103;
    public final static int REQUEST_CODE_CAMERA_NO_CROP = 1106;
    public final static int REQUEST_CODE_PHOTO_NO_CROP = 1107;

    //选择多图
    public final static int REQUEST_CODE_MORE = 1105;


    /**
     * Default crop box size in pixels, 600 wide and 800 tall, used by methods that take no size of
     * their own. This class never reassigns them.
     */
    private static int focusWidth = 600;
    private static int focusHeight = 800;
    /**
     * Copied from the focus size when the class initialises, so the default crop output is 600 by
     * 800 pixels.
     */
    private static int outWidth = focusWidth;
    private static int outHeight = focusHeight;

    static {
        //必要的初始化，否则无法初始化资源.
        ImagePicker.getInstance().setImageLoader(new GildeUtil());
    }

    /**
     * Opens the camera directly for a single, uncropped photo. Output and focus sizes are still
     * written, because the shared picker keeps them for later calls.
     */
    public static void startCameraNoCrop(Activity context, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);//不进行裁剪 (多选情况下，不进行默认裁剪)
        imagePicker.setMultiMode(false);//只能选中单张图片
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true);//直接打开照相
        context.startActivityForResult(intent, request);
    }


    /**
     * Camera capture followed by a crop. isCircle picks the circle crop frame; false picks the
     * rectangle.
     */
    public static void startCameraCrop(Activity context, boolean isCircle, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);//进行裁剪
        imagePicker.setStyle(isCircle ? (CropImageView.Style.CIRCLE) : (CropImageView.Style.RECTANGLE));
        imagePicker.setMultiMode(false);//只能选中单张图片
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true);//直接打开照相
        context.startActivityForResult(intent, request);
    }

    /**
     * 裁剪
     *
     * @param context
     * @param request
     */
    public static void startPhotoCrop(Activity context, int request) {
        // Gallery-only pick, with no camera tile, and a rectangular 600 by 800 crop.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);//进行裁剪
        imagePicker.setMultiMode(false);//只能选中单张图片
        imagePicker.setShowCamera(false);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", false);//直接打开相册
        context.startActivityForResult(intent, request);
    }

    /**
     * Fragment variant with a square crop: size sets both output and focus, so 300 gives a 300 by
     * 300 result. Starting from the Fragment sends the result to the fragment's onActivityResult.
     */
    public static void startPhotoCrop(Fragment context, int size, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);//进行裁剪
        imagePicker.setMultiMode(false);//只能选中单张图片
        imagePicker.setShowCamera(false);
        imagePicker.setOutPutX(size);//输出宽度
        imagePicker.setOutPutY(size);//输出高度
        imagePicker.setFocusHeight(size);//显示区域高度
        imagePicker.setFocusWidth(size);//显示区域宽度
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context.getContext(), ImageGridActivity.class);
        intent.putExtra("TAKE", false);//直接打开相册
        context.startActivityForResult(intent, request);
    }


    /**
     * Gallery-only pick with a fixed 600 by 600 circular crop.
     */
    public static void startPhotoCropRound(Activity context, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);//进行裁剪
        imagePicker.setMultiMode(false);//只能选中单张图片
        imagePicker.setShowCamera(false);
        imagePicker.setOutPutX(600);//输出宽度
        imagePicker.setOutPutY(600);//输出高度
        imagePicker.setFocusHeight(600);//显示区域高度
        imagePicker.setFocusWidth(600);//显示区域宽度
        // The style stays on the shared instance; every other crop sets its rectangle again.
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // Nothing else in this class sets save-rectangle back to false. It stays true on the
        // shared picker for every later call.
        imagePicker.setSaveRectangle(true);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", false);//直接打开相册
        context.startActivityForResult(intent, request);
    }

    /**
     * 裁剪和上传照相
     *
     * @param context
     * @param request
     */
    public static void startPhotoCameraCrop(Activity context, int request) {
        // Gallery with a camera tile and a rectangular default-size crop. The EDITACTION extra is
        // always true here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("EDITACTION", true);
        context.startActivityForResult(intent, request);
    }

    /**
     * @param context
     * @param request
     * @param editAction
     */
    public static void startPhotoCameraCrop(Activity context, int request, boolean editAction) {
        // Same configuration as the two-argument version, but the caller chooses the EDITACTION
        // flag.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("EDITACTION", editAction);
        context.startActivityForResult(intent, request);
    }


    /**
     * 不裁剪和上传照相
     *
     * @param context
     * @param editAction
     */
    public static void startPhotoCameraNoCrop(Activity context, int request, boolean editAction) {
        // Gallery with a camera tile and no crop. Default sizes are still written, so later crop
        // calls that skip sizes inherit 600 by 800.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("EDITACTION", editAction);
        context.startActivityForResult(intent, request);
    }

    /**
     * 照相
     *
     * @param context
     * @param request
     */
    public static void startPhotoCameraNoCrop(Activity context, int request) {
        // Sets no size or style. The values the previous call left on the shared picker stay in
        // effect.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }

    /**
     * Fragment twin of the method above. The result goes to the fragment.
     */
    public static void startPhotoCameraNoCrop(Fragment context, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(context.getContext(), ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }

    /**
     * Gallery only, no camera tile, no crop, single image. Sizes and style are left as the
     * previous call set them.
     */
    public static void startPhotoNoCrop(Fragment context, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        Intent intent = new Intent(context.getContext(), ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }

    /**
     * Fragment variant of the gallery-with-camera rectangular crop at the default size. No
     * EDITACTION extra is sent.
     */
    public static void startPhotoCameraCrop(Fragment context, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context.getContext(), ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }

    /**
     * The parameters shadow the static fields of the same name, so the passed values set both crop
     * frame and output. For example, 400 and 300 give a 400 by 300 result.
     */
    public static void startPhotoCameraCrop(Fragment context, int focusWidth, int focusHeight, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(focusWidth);//输出宽度
        imagePicker.setOutPutY(focusHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context.getContext(), ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }

    /**
     * Activity twin of the sized crop above.
     */
    public static void startPhotoCameraCrop(Activity context, int focusWidth, int focusHeight, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(focusWidth);//输出宽度
        imagePicker.setOutPutY(focusHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivityForResult(intent, request);
    }


    /**
     * Multi-select from the gallery with a camera tile and no crop. imageItems, if given, arrive
     * preselected in the grid.
     */
    public static void startSelectPhotoCameraNoCrop(Activity context, int selectLimit, ArrayList<ImageItem> imageItems, int request) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setOutPutX(outWidth);//输出宽度
        imagePicker.setOutPutY(outHeight);//输出高度
        imagePicker.setFocusHeight(focusHeight);//显示区域高度
        imagePicker.setFocusWidth(focusWidth);//显示区域宽度
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The picker counts the preselected images passed below against this limit, so a limit of
        // 9 with 3 existing items allows 6 more.
        imagePicker.setSelectLimit(selectLimit);
        Intent intent = new Intent(context, ImageGridActivity.class);
        // A null list adds no IMAGES extra, so the grid opens with nothing preselected.
        if (null != imageItems) {
            intent.putExtra("IMAGES", imageItems);
        }
        context.startActivityForResult(intent, request);
    }

    /**
     * 在onActivityResult(requestCode, resultCode, data);中解析其中的数据。
     *
     * @param requestCode   [1101,1102,1103,1104,1105,1106,1107]
     * @param resultCode    1004
     * @param data          intent可以解析出，[ArrayList<ImageItem> data=(ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");]
     * @param selectedListener
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, OnSelectedListener selectedListener) {
        // Any other result code, or a null data Intent, returns without calling the listener. This
        // covers a picker closed without a choice.
        if (resultCode == 1004) {
            //添加图片返回
            if (null != data) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // A missing or empty list reports onError instead of selection callbacks.
                if (null != images && images.size() > 0) {
                    // For example, code 1105 with three images passes all three to onSelectedMore.
                    // Code 1102 with one image passes images.get(0) to onSelectedOne, and any
                    // further items are ignored.
                    if (requestCode == REQUEST_CODE_MORE) {
                        if (null != selectedListener)
                            selectedListener.onSelectedMore(images);
                    } else if (requestCode == REQUEST_CODE_PHOTO_NO_CROP || requestCode == REQUEST_CODE_PHOTO_CROP || requestCode == REQUEST_CODE_CAMERA_CROP || requestCode == REQUEST_CODE_PHOTO_CAMERA_CROP || requestCode == REQUEST_CODE_PHOTO_CAMERA_NO_CROP || requestCode == REQUEST_CODE_CAMERA_NO_CROP) {
                        if (null != selectedListener)
                            selectedListener.onSelectedOne(images.get(0));
                    } else {
                        // The request code matched none of the seven constants. The listener is
                        // not called.
                        ToastUtil.show("没有更多数据");
                    }
                } else {
                    if (null != selectedListener)
                        selectedListener.onError("数据为空");
                }
            }
        }
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the ones it needs.
     */
    public abstract static class OnSelectedListener {
        public void onSelectedOne(ImageItem imageItem) {
        }

        public void onError(String error) {
        }

        public void onSelectedMore(ArrayList<ImageItem> imageItemList) {
        }

    }
}
