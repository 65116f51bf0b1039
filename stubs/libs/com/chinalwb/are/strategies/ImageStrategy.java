// Stands in for ARE's ImageStrategy (com.chinalwb.are): the app's hook that uploads a picked image and inserts it.
package com.chinalwb.are.strategies;

import android.net.Uri;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * Receives the image picked for the editor. The implementation uploads it and then calls
 * {@link ARE_Style_Image#insertImage} with the URL to show.
 */
public interface ImageStrategy {

    void uploadAndInsertImage(Uri uri, ARE_Style_Image areStyleImage);
}
