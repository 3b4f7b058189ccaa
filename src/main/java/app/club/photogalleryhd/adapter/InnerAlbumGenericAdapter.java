/*
 * Keeps a second reference to the list handed in, beside the one the grid shows.
 */
package app.club.photogalleryhd.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Base of the grid of one album's items. mOriginalList keeps the whole list given, which a
 * filter searches while arrayList holds what the grid shows.
 */
public abstract class InnerAlbumGenericAdapter<T> extends ImageAlbumGenericAdapter<T> {
    protected ArrayList<T> mOriginalList;

    public InnerAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        super(activity, context, arrayList);
        // Both fields start as the same list object, and they differ only once arrayList is
        // pointed at another list.
        mOriginalList = arrayList;
    }
}
