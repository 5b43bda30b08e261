/*
 * Base class for an off-screen picture. A subclass fills its view in startPrepare and then calls
 * prepared, which hands the model to the manager to be measured, drawn and optionally saved. The
 * root view supplies the context and the target width.
 */
package com.fenbetra.jinaup.utils.SharePic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 待生成图片的模型：子类在startPrepare中填充view，填好后调用prepared
 */
public abstract class GenerateModel {

    protected Context mContext;
    protected ViewGroup mRootView;
    private String mSavePath;

    /**
     * @param rootView 用于解析布局参数和决定图片宽度，生成的view不会加到其中
     */
    public GenerateModel(ViewGroup rootView) {
        mRootView = rootView;
        // The context is taken from the root view, so a null root fails here.
        mContext = rootView.getContext();
    }

    /**
     * 在主线程调用，准备好view后必须调用prepared(listener)
     */
    protected abstract void startPrepare(GeneratePictureManager.OnGenerateListener listener) throws Exception;

    /**
     * view已填充完成，开始生成图片
     */
    protected void prepared(GeneratePictureManager.OnGenerateListener listener) {
        // Goes through the singleton manager; each call draws the view again and calls the
        // listener again.
        GeneratePictureManager.getInstance().startGenerate(this, listener);
    }

    /**
     * 要画成图片的view
     */
    public abstract View getView();

    /**
     * 图片保存路径，不设置则只生成Bitmap不保存
     */
    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public String getSavePath() {
        return mSavePath;
    }
}
