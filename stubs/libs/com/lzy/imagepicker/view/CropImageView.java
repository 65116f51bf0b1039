// Stands in for CropImageView of ImagePicker (com.lzy.imagepicker, not served by any registry): only its Style enum,
// which the app passes to ImagePicker.setStyle.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
