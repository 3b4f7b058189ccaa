/*
 * Binds a grid of single images from one album, each shown as a square thumbnail with a selection
 * overlay, and filters the shown list by image name. getView loads each image's path with Glide
 * and forwards taps and long presses to mSingleCallback. getFilter hands out one lazily built
 * ValueFilter. That filter builds a result list from mOriginalList and swaps it into arrayList,
 * the list getView reads, then refreshes the grid.
 */
package app.club.photogalleryhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.club.photogalleryhd.R;
import app.club.photogalleryhd.callback.OnClickCallback;
import app.club.photogalleryhd.model.Image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Grid adapter for the images inside one album. It has a selection overlay and a case-insensitive
 * name filter over mOriginalList.
 */
public class InnerImageSelectAdapter extends InnerAlbumGenericAdapter<Image> implements Filterable {

    /**
     * When this is null, a tap raises an exception inside the listener's try and only its stack
     * trace is printed.
     */
    public OnClickCallback<ArrayList<Image>, Integer, View> mSingleCallback;

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    ValueFilter valueFilter;
    public InnerImageSelectAdapter(Activity activity, Context context, ArrayList<Image> imageArrayList) {
        super(activity, context, imageArrayList);
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.image_grid_row, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.image_view_image_select);
            viewHolder.view = view.findViewById(R.id.view_alpha);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;
        // The overlay is sized with the thumbnail so it covers the whole square cell.
        viewHolder.view.getLayoutParams().width = size;
        viewHolder.view.getLayoutParams().height = size;

        // Visibility is set on both branches because a recycled row keeps the overlay state of
        // whatever item it last showed.
        try {
            if (arrayList.get(position).isSelected) {
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("InnerAlbumGenericAdapte", "getView: " + e);
        }
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            // Glide receives the image's path field as is, center-cropped into the cell.
            Glide.with(context)
                    .load(arrayList.get(position).path)
                    .apply(requestOptions)
                    .into(viewHolder.imageView);
        }
        catch (Exception e) {
            Log.e ("InnerAlbumGenericAdapte", "getView Size: " + e);
        }

        // Listeners are rebound on each call so they report this row's current position.
        viewHolder.imageView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSingleCallback.onClickCallBack(arrayList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.imageView.setOnLongClickListener (new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                try {
                    mSingleCallback.onLongClickCallBack(arrayList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Replaces the receiver for taps and long presses. The listeners read the field when they
     * fire, so visible rows use the new one immediately.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint falls through to the else branch and restores the full
            // list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Image> filterList = new ArrayList<>();
                for (int i = 0; i < mOriginalList.size(); i++) {
                    // Both sides are upper-cased, so the match is a case-insensitive substring
                    // test; for example, "img" matches a name of "IMG_0042.jpg".
                    if ((mOriginalList.get(i).name.toUpperCase()).contains(constraint.toString().toUpperCase())) {

                        // Each match is a new Image built from the source fields. Selection
                        // changes made on the filtered list land on these objects, not on the
                        // entries in mOriginalList.
                        Image image = new Image(mOriginalList.get(i).id, mOriginalList.get(i).name, mOriginalList.get(i).path, mOriginalList.get(i).oldpath, mOriginalList.get(i).directory, mOriginalList.get(i).isSelected);
                        filterList.add(image);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mOriginalList.size();
                // This is the source list itself, not a copy. After publishing, arrayList and
                // mOriginalList are the same object.
                results.values = mOriginalList;
            }

            return results;
        }
        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // This is an unchecked cast; results.values only ever holds an ArrayList of Image
            // built by performFiltering.
            arrayList = (ArrayList<Image>) results.values;
            // Makes the grid call getView again against the newly assigned arrayList.
            notifyDataSetChanged();
        }
    }
    private static class ViewHolder {
        public ImageView imageView;
        public RelativeLayout view;
    }
}
