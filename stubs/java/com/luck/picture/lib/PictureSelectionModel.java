// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * The options of one selection, set fluently, then forResult(code) starts the system's picker.
 * The system picker takes only the media kind and single or multiple selection; the grid, crop,
 * compress, preview and camera options are kept but have no effect (the image comes back as it
 * is, never cropped or compressed).
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int selectionMode = PictureConfig.SINGLE;
    private int imageSpanCount;
    private boolean freeStyleCropEnabled;
    private boolean scaleEnabled;
    private boolean enableCrop;
    private boolean compress;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean previewImage;
    private boolean isCamera;
    private String imageFormat;
    private int aspectRatioX;
    private int aspectRatioY;
    private String outputCameraPath;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    /** PictureConfig.SINGLE picks one image; any other value lets the user pick several. */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        freeStyleCropEnabled = enabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enabled) {
        enableCrop = enabled;
        return this;
    }

    public PictureSelectionModel compress(boolean enabled) {
        compress = enabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enabled) {
        circleDimmedLayer = enabled;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        showCropGrid = show;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enabled) {
        previewImage = enabled;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enabled) {
        isCamera = enabled;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        imageFormat = suffix;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        outputCameraPath = path;
        return this;
    }

    /**
     * Starts the system's picker (ACTION_GET_CONTENT, or ACTION_PICK on the gallery where only
     * that is answered) for a result with this request code; the result comes to the activity's
     * onActivityResult, to be read with PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        // Any media kind other than images opens the picker for every file type, unlike
        // PictureSelector, which opens its own gallery screen rather than a system picker.
        String type = mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
        boolean multiple = selectionMode != PictureConfig.SINGLE;
        Intent get = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent intent = get;
        if (get.resolveActivity(activity.getPackageManager()) == null) {
            Intent pick = new Intent(Intent.ACTION_PICK)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            if (pick.resolveActivity(activity.getPackageManager()) != null) {
                intent = pick;
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
