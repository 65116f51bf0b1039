package com.briteria.pupu.app;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Folder on external storage the downloaded APK is saved to; res/xml/file_paths.xml shares it
     * through the FileProvider.
     */
    public static final String DOWNLOADPATH = Environment.getExternalStorageDirectory() + "/pupu";
}
