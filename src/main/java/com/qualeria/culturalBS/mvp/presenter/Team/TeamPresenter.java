/*
 * Presenter for the team list screen. It loads three things independently: the filter tags, the
 * area list for a given type, and a filtered, sorted page of teams. Each call posts through its
 * own model and registers the stream with the base class under the caller's code, so the results
 * can arrive in any order.
 */
package com.qualeria.culturalBS.mvp.presenter.Team;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.AreaListModel;
import com.qualeria.culturalBS.mvp.model.TeamListModel;
import com.qualeria.culturalBS.mvp.model.TeamTagModel;
import com.qualeria.culturalBS.mvp.view.Team.TeamListActivity;

public class TeamPresenter extends BasePresenter<TeamListActivity> {

    private final TeamTagModel teamTagModel = new TeamTagModel();
    private final TeamListModel teamListModel = new TeamListModel();
    private final AreaListModel areaModel = new AreaListModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void getTeamList(String code,
                            String pageIndex,          // 页码
                            String pageNum,            // 页大小
                            String userId,             // 用户Id
                            String extTeamcultural,    // 团队类型
                            String extTeamdistrict,// 活动区域
                            String orderby) {           // 排序方式


        addSubscription(teamListModel.post(pageIndex, pageNum, userId, extTeamcultural, extTeamdistrict, orderby), requestInterFace(code));
    }

    public void getTeamTag(String code) {
        // The tag request carries only the code; the model's post takes no arguments.
        addSubscription(teamTagModel.post(), requestInterFace(code));
    }

    public void getAreaList(String code, String type) {
        addSubscription(areaModel.post(type), requestInterFace(code));
    }
}
