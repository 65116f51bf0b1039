// Stands in for CaptureFragment of lib_zxing (com.uuzuche.lib_zxing, not served by any registry). The camera is a
// device, so this androidx Fragment shows the layout given by CodeUtils.setFragmentArgs and, when it starts, decodes
// the newest image of the camera folder (DCIM/Camera) through CodeUtils.analyzeBitmap, reporting to the callback.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Locale;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without setFragmentArgs, getArguments() is null here and this throws, while lib_zxing
        // falls back to its own capture layout.
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        File newest = null;
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
                if (file.isFile() && image && (newest == null || file.lastModified() > newest.lastModified()))
                    newest = file;
            }
        }
        if (newest == null)
            analyzeCallback.onAnalyzeFailed();
        else
            CodeUtils.analyzeBitmap(newest.getAbsolutePath(), analyzeCallback);
    }
}
