// Stand-in for RxTool's RxFileTool (com.vondear.rxtool): whether a file exists.
package com.vondear.rxtool;

import java.io.File;

public class RxFileTool {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
