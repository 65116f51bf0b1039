// Stands in for ImageGridActivity of ImagePicker (com.lzy.imagepicker, not served by any registry): lists the image
// files of the device's pictures folder (newest first, a "拍照" row on top when the camera is shown) in a list built in
// code; a tap chooses one (multi mode: up to the select limit, then "完成"). The camera is a device, so "拍照" and the
// extra "TAKE" take the newest image of the camera folder (DCIM/Camera) instead. With crop on (single mode) the image
// is cut to the centred rectangle of the focus box's shape, scaled to the output size and written to the cache dir.
// Result: code 1004, extra "extra_result_items" = ArrayList<ImageItem>.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private ImagePicker imagePicker;
    private final List<File> images = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePicture();
            return;
        }
        images.addAll(imageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(16), dp(8), dp(16), dp(8));
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (imagePicker.isMultiMode()) {
            confirm = new Button(this);
            // The button stays enabled with nothing chosen, so this can end the picker with code
            // 1004 and an empty list, whereas the library disables its complete button until an
            // image is chosen.
            confirm.setOnClickListener(v -> returnImages(selected));
            bar.addView(confirm);
            updateConfirm();
        }
        root.addView(bar);

        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(position);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        setContentView(root);
    }

    private View row(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                TextView camera = new TextView(this);
                camera.setText("拍照");
                camera.setTextSize(16);
                camera.setPadding(dp(16), dp(16), dp(16), dp(16));
                return camera;
            }
            position--;
        }
        File file = images.get(position);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        if (selected.contains(file))
            row.setBackgroundColor(0x3300A0E9);
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
        imagePicker.getImageLoader().displayImage(this, file.getAbsolutePath(), thumb, dp(64), dp(64));
        TextView name = new TextView(this);
        name.setText(file.getName());
        name.setPadding(dp(12), 0, 0, 0);
        row.addView(name);
        return row;
    }

    private void onRowClick(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                takePicture();
                return;
            }
            position--;
        }
        // In multi mode a tap toggles the choice here, whereas the library opens its preview
        // screen on a tap and selects through the check box.
        File file = images.get(position);
        if (!imagePicker.isMultiMode()) {
            returnImages(Collections.singletonList(file));
        } else if (selected.contains(file)) {
            selected.remove(file);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(file);
        }
        if (imagePicker.isMultiMode()) {
            updateConfirm();
            adapter.notifyDataSetChanged();
        }
    }

    private void updateConfirm() {
        confirm.setText("完成(" + selected.size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    /** The camera stand-in: the newest image of DCIM/Camera; none there ends the picker with no result. */
    private void takePicture() {
        List<File> camera = imageFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
        if (camera.isEmpty()) {
            finish();
            return;
        }
        returnImages(Collections.singletonList(camera.get(0)));
    }

    private void returnImages(List<File> files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            for (File file : files) {
                ImageItem item = new ImageItem();
                item.path = imagePicker.isCrop() && !imagePicker.isMultiMode() ? crop(file) : file.getAbsolutePath();
                items.add(item);
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Cuts the largest centred rectangle with the focus box's shape, scales it to the output size, writes a JPEG. */
    private String crop(File file) throws IOException {
        // No crop screen is shown and the cut is always centred, whereas the library opens its
        // crop activity so the user can move the focus box.
        int outX = imagePicker.getOutPutX();
        int outY = imagePicker.getOutPutY();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= outX && options.outHeight / (options.inSampleSize * 2) >= outY)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap source = decode(file, options);
        if (source == null)
            throw new IOException("not an image: " + file);
        float ratio = (float) imagePicker.getFocusWidth() / imagePicker.getFocusHeight();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > height * ratio)
            width = Math.round(height * ratio);
        else
            height = Math.round(width / ratio);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap output = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        File target = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(target)) {
            output.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return target.getAbsolutePath();
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The image files directly in dir, newest first. */
    private static List<File> imageFiles(File dir) {
        List<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")))
                    files.add(file);
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
