/*
 * Personal settings screen that shows the stored user profile and lets the user change the avatar
 * and sex, open the nickname and password editors, clear the external cache and log out. The
 * profile is re-read from MyApplication on every resume, so edits made on other screens show up on
 * return. An avatar change goes through the take-photo helper (camera or gallery, cropped to
 * 500x500), is uploaded through UploadImgUtil, and is then sent to the presenter with the returned
 * URL. Sex and avatar updates are written into the cached user object and saved back to
 * preferences only after the server answers "200", and then the views are redrawn. The cached user
 * and id are loaded by setUserInfo, so they must be set before any update request is built.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.andexert.library.RippleView;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.application.StaticBean;
import com.qualeria.culturalBS.base.BaseMvpTakePhotoActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.customView.CustomDialog;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.customView.WheelView.WheelDialog;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.presenter.App.SettingPresenter;
import com.qualeria.culturalBS.mvp.view.Me.FixNickActivity;
import com.qualeria.culturalBS.mvp.view.Me.FixPswActivity;
import com.qualeria.culturalBS.network.UploadImgUtil;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.ContentUtil;
import com.qualeria.culturalBS.util.DataCleanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:设置页面
 */
public class SettingActivity extends BaseMvpTakePhotoActivity<SettingActivity, SettingPresenter> {
    /**
     * Cached profile loaded in setUserInfo; every update request copies its unchanged fields, so
     * it must be loaded before a request is sent.
     */
    private UserBean.Userinfo userBean;
    //更换头像
    private RelativeLayout headRl;
    private ImageView headIv;
    //姓名
    private RelativeLayout nameRl;
    private TextView nameTv;
    //性别
    private RelativeLayout sexRl;
    private TextView sexTv;
    //手机号
    private TextView telTv;
    //修改密码
    private RelativeLayout fixpswRl;
    //清除缓存
    private RelativeLayout clearRl;
    private TextView clearTv;

    private CustomProgressDialog dialog;

    //性别
    private WheelDialog sexWd;
    /**
     * Index 0 is 男 and index 1 is 女; the server value is index + 1, so "1" means 男 and "2" means
     * 女.
     */
    String[] sexlist = new String[]{"男", "女"};

    //推出按钮
    private CommitRippleView quitRv;
    /**
     * Read from the "userid" preference in setUserInfo and passed as the user key on every profile
     * update.
     */
    private String userId;

    //弹出框
    private LayoutInflater inflater;
    private View popView;
    private PopupWindow popwin;
    private CustomRippleView cameraRv;
    private CustomRippleView photoRv;
    private CustomRippleView cancelRv;

    /**
     * Zero-based index into sexlist for the current sex; it stays 0 when the stored sex is empty.
     */
    private int selsex = 0;

    /**
     * The two update requests share a numeric suffix and are told apart by the text that follows
     * it, so loadDataSuccess can apply the right field.
     */
    private String REQ_FixUserInfo_sex = getClass().getName() + "517sex";

    private String REQ_FixUserInfo_head = getClass().getName() + "517head";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("个人设置");
        backIv.setVisibility(View.VISIBLE);
        headRl = findViewById(R.id.head_rl);
        nameRl = findViewById(R.id.name_rl);
        sexRl = findViewById(R.id.sex_rl);
        clearRl = findViewById(R.id.clear_rl);
        fixpswRl = findViewById(R.id.fixpsw_rl);

        headIv = findViewById(R.id.head_iv);
        nameTv = findViewById(R.id.name_tv);
        sexTv = findViewById(R.id.sex_tv);
        telTv = findViewById(R.id.tel_tv);
        clearTv = findViewById(R.id.clear_tv);
        quitRv = findViewById(R.id.quit_rv);


        inflater = LayoutInflater.from(this);
        popView = inflater.inflate(R.layout.popwin_upload_iv, null);
        // The popup covers the whole window and starts unfocusable, but setFocusable(true) below
        // makes it take input once shown.
        popwin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup's
        // content dismiss it.
        popwin.setBackgroundDrawable(new ColorDrawable());
        popwin.setOutsideTouchable(true);
        popwin.setFocusable(true);
        popwin.setAnimationStyle(R.style.popwin_anim_style_bottom);
        cameraRv = popView.findViewById(R.id.camera_rl);
        photoRv = popView.findViewById(R.id.photo_rl);
        cancelRv = popView.findViewById(R.id.cancel_rl);
    }

    @Override
    protected void initialized() {
        // Shows "0" if measuring the cache directory throws.
        String cache = "0";
        try {
            cache = DataCleanManager.getCacheSize(getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearTv.setText(cache);

    }

    @Override
    protected void setListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHasAnim();
            }
        });
        headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a second tap from showing the popup again while it is already
                // open.
                if (!popwin.isShowing()) {
                    popwin.showAtLocation((View) findViewById(R.id.main_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        cancelRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        photoRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                popwin.dismiss();
                int MaxWidth = 500;
                int MaxHeight = 500;
                // Output is 500x500 px and the aspect pair 500:500 forces a square crop, done by
                // the library's own cropper.
                CropOptions op = new CropOptions.Builder().setOutputX(MaxWidth).setOutputY(MaxHeight).setAspectX(MaxWidth).setAspectY(MaxHeight).setWithOwnCrop(true).create();
                // A limit of 1 means only one image comes back, which takeSuccess relies on.
                getTakePhoto().onPickMultipleWithCrop(1, op);
            }
        });
        cameraRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                popwin.dismiss();
                int MaxWidth = 500;
                int MaxHeight = 500;
                CropOptions op = new CropOptions.Builder().setOutputX(MaxWidth).setOutputY(MaxHeight).setAspectX(MaxWidth).setAspectY(MaxHeight).setWithOwnCrop(true).create();
                // A timestamped file name gives each capture its own file under the external
                // cache's temp folder.
                File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // The folder is created first so the camera app has somewhere to write the photo.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file), op);
            }
        });
        sexRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>(Arrays.asList(sexlist));
                // A fresh dialog is built on every tap, preset to the current selsex label.
                sexWd = new WheelDialog(SettingActivity.this, new ArrayList<>(list));
                sexWd.setvalue(sexlist[selsex]);
                sexWd.show();
                sexWd.setSexListener(new WheelDialog.OnSexCListener() {
                    @Override
                    public void onClick(String value) {
                        sexTv.setText(value);
                        // The index is taken from the dialog; for example, choosing "女" gives 1,
                        // and 1 + 1 = "2" is sent, while name, phone and avatar are resent
                        // unchanged.
                        selsex = sexWd.getItemIndex(value);
                        presenter.setUserInfo(REQ_FixUserInfo_sex, userId, (selsex + 1) + "", userBean.getUserName(), userBean.getUserMobileNo(), userBean.getUserHeadImgUrl());
                    }
                });
            }
        });
        nameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FixNickActivity.class);
                startActivityHasAnim(intent);
            }
        });
        fixpswRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FixPswActivity.class);
                startActivityHasAnim(intent);
            }
        });

        quitRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog.Builder(SettingActivity.this)
                        .setTitle("退出登录")
                        .setMessage("确认登出您的帐号吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sets a global flag before clearing the stored login; the login
                                // screen then replaces this one.
                                StaticBean.UserLoginUpdata = true;
                                MyApplication.clearPref();
                                Intent intent = new Intent(SettingActivity.this, LoginPswActivity.class);
                                startActivityHasAnim(intent);
                                finishHasAnim();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleans the external cache first and then measures it again, so the label shows
                // what is left, or "0" if measuring fails.
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                String cache = "0";
                try {
                    cache = DataCleanManager.getCacheSize(getExternalCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearTv.setText(cache);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only at start picks up a nickname changed in FixNickActivity
        // when the user comes back.
        setUserInfo();
    }

    @Override
    public SettingPresenter initPresenter() {
        presenter = new SettingPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        // A new dialog is made on each call and replaces the field, so hideProgress can dismiss
        // only the most recent one.
        dialog=CustomProgressDialog.createDialog(this);
        dialog.show();
    }

    @Override
    public void hideProgress(String requestTag) {
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        if (REQ_FixUserInfo_sex.equals(requestTag)) {
            ResultBean bean = (ResultBean) data;
            if ("200".equals(bean.getStatus())) {
                // The cached user is changed only after the server returns "200", using the same
                // selsex + 1 value that was sent.
                userBean.setUserSex((selsex+1)+"");
                MyApplication.putPref(userBean);
                ContentUtil.makeLog("更新", bean.getData());
                ContentUtil.makeLog("用户信息", userBean.toString());
                setUserInfo();
            }
        }else if(REQ_FixUserInfo_head.equals(requestTag)){
            ResultBean bean = (ResultBean) data;
            if ("200".equals(bean.getStatus())) {
                // selHeadImg holds the URL from the upload callback; it is saved here only once
                // the server confirms the update.
                userBean.setUserHeadImgUrl(selHeadImg);
                MyApplication.putPref(userBean);
                ContentUtil.makeLog("更新", bean.getData());
                ContentUtil.makeLog("用户信息", userBean.toString());
                setUserInfo();
            }
        }
    }

    private void setUserInfo() {
        // Both the id and the cached user are refreshed each time, so later requests use the
        // current stored login.
        userId = MyApplication.sharepref.getString("userid", "");
        userBean = MyApplication.getUserinfo();
        ContentUtil.makeLog("设置头像", userBean.getUserHeadImgUrl());
        // Asks for a 500x500 version of the stored avatar URL to match the crop size used for
        // uploads.
        String headurl = BitmapUtils.doAliUrl(userBean.getUserHeadImgUrl(), 500, 500);
        MyApplication.imageLoader.loadImage(headurl, MyApplication.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                headIv.setImageResource(R.mipmap.icon_head);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                headIv.setImageResource(R.mipmap.icon_head);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(null!=loadedImage) {
                    // Crops a centred square whose side is the shorter edge, then rounds it; for
                    // example, an 800x600 image gives a 600x600 square.
                    Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(BitmapUtils.centerSquareScaleBitmap(loadedImage,loadedImage.getWidth()>loadedImage.getHeight()?loadedImage.getHeight():loadedImage.getWidth()));
                    headIv.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                headIv.setImageResource(R.mipmap.icon_head);
            }
        });


        nameTv.setText(userBean.getUserName());
        // A missing or empty sex leaves the label blank and keeps the previous selsex; "1" shows
        // 男, any other value shows 女, and selsex becomes the value minus one, so "2" gives 1.
        if(userBean.getUserSex()!=null&&userBean.getUserSex().length()>0){
            sexTv.setText("1".equals(userBean.getUserSex()) ? "男" : "女");
            selsex = Integer.parseInt(userBean.getUserSex()) - 1;
        }else{
            sexTv.setText("");
        }

        telTv.setText(userBean.getUserMobileNo());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed file path, so the uploaded file is the helper's compressed output.
        TImage img = result.getImage();
        ContentUtil.makeLog(getLocalClassName() + " 图片返回", img.getCompressPath());
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(img.getCompressPath()));
        uploadImgs(files);
    }

    /**
     * Uploaded avatar URL waiting for the server's confirmation in loadDataSuccess.
     */
    private String selHeadImg;

    public void uploadImgs(ArrayList<File> files) {
        // The progress dialog covers only the upload step; the presenter's update request then
        // shows its own.
        showProgress("");
        UploadImgUtil.getInstance(this).uploadImgs(files, ".jpg", new UploadImgUtil.UploadCallBackContent() {
            @Override
            public void uploadSuccessObject(final String url) {
                // The success callback is handed to the UI thread before it touches the dialog or
                // the presenter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //头像
                        hideProgress("");
                        selHeadImg = url;
                        // Sends the new URL with the other profile fields copied unchanged from
                        // the cached user.
                        presenter.setUserInfo(REQ_FixUserInfo_head, userId, userBean.getUserSex(), userBean.getUserName(), userBean.getUserMobileNo(), url);
                    }
                });
            }

            @Override
            public void uploadProgressObject(long currentSize, long totalSize) {

            }

            @Override
            public void uploadFailureObject(PutObjectRequest putObjectRequest) {
                // On a failed upload the dialog is closed and no profile update is sent.
                hideProgress("");
            }
        });
    }
}
