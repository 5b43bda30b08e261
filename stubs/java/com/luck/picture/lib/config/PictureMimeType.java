// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib.config;

/** Media kinds for openGallery, and the image file suffix for imageFormat. */
public final class PictureMimeType {
    /** The file suffix of PNG images. */
    public static final String PNG = ".png";

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** The media kind "images" for PictureSelector.openGallery. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
