/*
 * Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its
 * callers. It is not the real library: it starts the system album and camera and hands back the
 * image file they return, without cropping or compressing it.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Picks images from the album (only the first is handed back). */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** Takes a picture with the camera into outUri. */
    void onPickFromCaptureWithCrop(Uri outUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
