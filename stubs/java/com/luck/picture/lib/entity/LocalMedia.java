// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib.entity;

/**
 * One picked file. getPath() is a readable file path. This replacement does not crop or compress,
 * so isCut() and isCompressed() are false and their paths are null.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
