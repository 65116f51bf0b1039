// Stands in for ImageItem of ImagePicker (com.lzy.imagepicker, not served by any registry): one chosen image, handed
// back in the result intent.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute path of the image file (of the cropped copy when crop is on). */
    public String path;
}
