/*
 * Presenter for the password screen: fixPsw passes the user id with the old and new passwords to
 * FixPswModel and registers the returned stream under reqcode with the base class.
 */
package com.qualeria.culturalBS.mvp.presenter.Me;

import com.qualeria.culturalBS.base.BasePresenter;
import com.qualeria.culturalBS.mvp.model.FixPswModel;
import com.qualeria.culturalBS.mvp.view.Me.FixPswActivity;

public class FixPswPresenter extends BasePresenter<FixPswActivity>{

    private final FixPswModel fixPswModel = new FixPswModel();

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    public void fixPsw(String reqcode,String userId,String oldpsw,String newpsw) {
        addSubscription(fixPswModel.post(userId,oldpsw,newpsw),requestInterFace(reqcode));
    }
}
