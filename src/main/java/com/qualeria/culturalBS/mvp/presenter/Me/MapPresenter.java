/*
 * Presenter for the map screen that issues two independent requests, a paged venue list and a
 * venue tag list. Each goes through its own model, and each stream is registered with the base
 * class under the caller's code.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.VenueListModel;
import com.qualeria.culturalBS.mvp.model.VenueTagModel;
import com.qualeria.culturalBS.mvp.view.Map.MapActivity;

public class MapPresenter extends BasePresenter<MapActivity>{

    private final VenueListModel venueListModel = new VenueListModel();
    private final VenueTagModel venueTagModel = new VenueTagModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }


    public void getVenueList(String code,
                             String pageIndex,             //页码
                             String pageNum,               // 页大小
                             String extTagName,       //运营标签
                             String extBusinessName, //营业名称
                             String venueIsReserve) { //是否支持预定
        // The paging values stay strings and pass through unchanged, and the model's sixth
        // argument is always an empty string here.
        addSubscription(venueListModel.post(pageIndex,pageNum,extTagName,extBusinessName,venueIsReserve,""),requestInterFace(code));
    }

    public void getVenueTagList(String code,
                                String type,              //标签类型
                                String userId ) {
        // userId and type go to the model as given, with no checks for null or empty values.
        addSubscription(venueTagModel.post(type,userId),requestInterFace(code));
    }

}
