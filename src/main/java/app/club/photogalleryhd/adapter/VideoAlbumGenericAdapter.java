/*
 * Adds nothing to the grid base but its own type, under which the video album adapter is built.
 */
package app.club.photogalleryhd.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Base of the video album grid.
 */
public abstract class VideoAlbumGenericAdapter<T> extends ImageAlbumGenericAdapter<T> {
    public VideoAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        super(activity, context, arrayList);
    }
}
