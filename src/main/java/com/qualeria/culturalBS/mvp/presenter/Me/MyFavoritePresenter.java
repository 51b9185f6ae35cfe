/*
 * Presenter for the favorites screen, with two requests. One loads a page of the user's favorites
 * of a given collect type. The other cancels one favorite, identified by user, collect type and
 * related id. Each goes through its own model and is registered with the base class under the
 * caller's request code.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.CancelFavoriteModel;
import com.qualeria.culturalBS.mvp.model.MyFavoriteListModel;
import com.qualeria.culturalBS.mvp.view.Me.MyFavoriteActivity;

public class MyFavoritePresenter extends BasePresenter<MyFavoriteActivity> {


    private final MyFavoriteListModel myfavoriteModel = new MyFavoriteListModel();
    private final CancelFavoriteModel cancelFavoriteModel = new CancelFavoriteModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }


    public void getMyFavoriteList(String reqCode,
                                  String pageIndex,          //页码
                                  String pageNum,            // 页大小
                                  String userId,             // 用户ID
                                  String collectType) {  // 用户关注类型

        // The page index and page size stay strings and are passed to the model unchanged, with no
        // range checks.
        addSubscription(myfavoriteModel.post(pageIndex, pageNum, userId, collectType), requestInterFace(reqCode));
    }


    public void cancelFavorite(String reqCode,
                               String userId,          //用户Id
                               String collectType,             // 关注类型
                               String relateId) {   //关联id
        addSubscription(cancelFavoriteModel.post(userId, collectType, relateId), requestInterFace(reqCode));
    }


}
