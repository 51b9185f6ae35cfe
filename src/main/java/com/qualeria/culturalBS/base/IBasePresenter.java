/*
 * Lifecycle callbacks a presenter receives, forwarded from its hosting activity.
 */
package com.qualeria.culturalBS.base;

public interface IBasePresenter {
    // lifecycle

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

}
