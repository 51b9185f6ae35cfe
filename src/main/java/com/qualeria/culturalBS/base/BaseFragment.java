/*
 * Abstract fragment base that holds a title string and public references to the shared toolbar
 * widgets for subclasses. The toolbar fields stay null until setToolbarView is called with the
 * fragment's inflated root view.
 */
package com.qualeria.culturalBS.base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.customView.CustomRippleView;

public abstract class BaseFragment extends Fragment implements IBaseView {

    public Toolbar toolbar;
    public TextView titleTv;
    public CustomRippleView backRv, commitRv;
    public ImageView backIv, commitIv;
    public TextView backTv, commitTv;

    public String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Looks up each widget by id inside the given view; an id missing from that layout leaves its
     * field null.
     */
    public void setToolbarView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        titleTv = view.findViewById(R.id.toolbar_title_tv);
        backRv = view.findViewById(R.id.toolbar_back_rv);
        commitRv = view.findViewById(R.id.toolbar_commit_rv);

        backIv = view.findViewById(R.id.toolbar_back_iv);
        commitIv = view.findViewById(R.id.toolbar_commit_iv);

        backTv = view.findViewById(R.id.toolbar_back_tv);
        commitTv = view.findViewById(R.id.toolbar_commit_tv);
    }
}
