/*
 * Empty FileProvider subclass; MyUtil.installApk asks for content Uris under an authority named
 * after this class.
 */
package com.briteria.pupu.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
