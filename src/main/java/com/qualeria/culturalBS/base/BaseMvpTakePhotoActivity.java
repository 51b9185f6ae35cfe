/*
 * Plugs a TakePhoto helper into an MVP activity. Each onCreate, state save and activity result is
 * forwarded to the helper, which reports back to this activity as its TakeResultListener.
 * Subclasses override takeSuccess to use the picture; a failure is only logged.
 */
package com.qualeria.culturalBS.base;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.qualeria.culturalBS.util.ContentUtil;

/**
 * BaseMvpActivity with a TakePhoto picker: getTakePhoto starts camera or album picks, and their
 * results come back through takeSuccess, takeFail or takeCancel.
 */
public abstract class BaseMvpTakePhotoActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseMvpActivity<V, T>
        implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forwarded before super.onCreate so the helper gets back what it saved in
        // onSaveInstanceState before the base class runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the helper first and then the base class.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily because onCreate asks for it before super.onCreate runs. This
            // activity is both the helper's host and its result listener.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        ContentUtil.makeLog(getLocalClassName(), "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {

    }
}
