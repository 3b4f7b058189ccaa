/*
 * Base adapter for the grids: it keeps the list a grid shows and what each cell is built with, and
 * answers BaseAdapter's count, item and id queries from that list.
 */
package app.club.photogalleryhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import app.club.photogalleryhd.R;

import java.util.ArrayList;

/**
 * Base of the grid adapters: holds the list of cells and what the cells are drawn with. Each cell
 * is a square whose side is the screen width over the grids' column count.
 */
public abstract class ImageAlbumGenericAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected ArrayList<T> arrayList;
    protected int size;
    protected Typeface typeface;

    public ImageAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
        // This is an integer division of the screen width by the grid_columns resource. For
        // example, a screen 1080 pixels wide with 4 columns gives cells 270 pixels on a side.
        size = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getInteger(R.integer.grid_columns);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }
}
