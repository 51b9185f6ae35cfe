/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written for this
 * project from its callers. It is not the real library.
 */
package com.aspsine.swipetoloadlayout;

/** Told by SwipeToLoadLayout how a header or footer view is being dragged and settled. */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
