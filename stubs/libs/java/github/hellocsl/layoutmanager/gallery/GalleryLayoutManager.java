/*
 * Stand-in for the GalleryLayoutManager library (github.hellocsl.layoutmanager.gallery), written
 * for this project from its callers. It is not the real library: it hands the work on to the
 * support library's LinearLayoutManager and a LinearSnapHelper, which centres the item that a
 * scroll or fling stops near.
 */
package github.hellocsl.layoutmanager.gallery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public GalleryLayoutManager(int orientation) {
        // LinearLayoutManager reads no context here: it only sets the orientation and direction.
        super(null, orientation, false);
    }

    /** Lays the recycler view's items out in a row and snaps the nearest one to the centre. */
    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(this);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    /** Changes an item's look by its distance from the centre (fraction -1..1). */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
