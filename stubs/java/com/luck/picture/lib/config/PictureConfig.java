// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib.config;

/** Selection modes and the request code the app uses with PictureSelector. */
public final class PictureConfig {
    /** Pick one image. */
    public static final int SINGLE = 1;
    /** The request code the app passes to forResult and expects back in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
