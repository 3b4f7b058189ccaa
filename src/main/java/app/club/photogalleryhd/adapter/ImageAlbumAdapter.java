/*
 * Binds album rows for an image album grid, reusing each recycled row through a ViewHolder kept in
 * the row's tag. getView sizes the thumbnail square from the inherited size, toggles the selection
 * overlay, writes the folder name and item count, and asks Glide to load the cover. Taps and long
 * presses on the thumbnail and taps on the more-details button go to mSingleCallback with the
 * current list and position, and are only logged while no callback is set.
 */
package app.club.photogalleryhd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.club.photogalleryhd.R;
import app.club.photogalleryhd.callback.OnClickCallback;
import app.club.photogalleryhd.model.Album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumAdapter extends ImageAlbumGenericAdapter<Album> {
    private static final String TAG = "ImageAlbumAdapter";
    /**
     * Single receiver for all three row gestures; it stays null until it is assigned.
     */
    public OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;

    public ImageAlbumAdapter(Activity activity, Context context, ArrayList<Album> albumArrayList) {
        super(activity, context, albumArrayList);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cairo-SemiBold.ttf");
        // A null view means there is no row to recycle, so the layout is inflated and its child
        // lookups are cached once in a ViewHolder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.image_album_grid_row, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.image_view_album_image);
            viewHolder.textView = view.findViewById(R.id.text_view_album_name);
            viewHolder.txtCount = view.findViewById(R.id.text_view_album_size);
            viewHolder.view = view.findViewById(R.id.view_alpha);
            viewHolder.btnMoreDetail = view.findViewById(R.id.btnMoreDetails);

            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        // Width and height both take size, so the thumbnail cell is square.
        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;

        // Both visibility branches are needed because a recycled row still shows the previous
        // item's overlay state. Each field is bound in its own try, so one failure is logged
        // without skipping the rest.
        try {
            if (arrayList.get(position).isSelected) {
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);
        }
        try {
            viewHolder.textView.setText(arrayList.get(position).getFoldername());
            viewHolder.textView.setTypeface(typeface);
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);

        }

        try {
            // Shows the number of paths in the album in brackets; for example, a pathlist of 12
            // entries gives "(12)".
            viewHolder.txtCount.setText("(" + arrayList.get(position).pathlist.size() + ")");
            viewHolder.txtCount.setTypeface(typeface);
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);

        }

        try {

            // Only an album named exactly "Take Photo" has its cover value passed to Glide as is.
            // Every other cover is read as a file path and wrapped in a file Uri. A null folder
            // name throws here and is logged, and no image is requested.
            if (arrayList.get(position).getFoldername().equals ("Take Photo")) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                Glide.with(context)
                        .load(arrayList.get(position).getCoverThumb())
                        .apply(requestOptions)
                        .into(viewHolder.imageView);

            } else {
                Uri uri = Uri.fromFile(new File(arrayList.get(position).getCoverThumb()));
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                Glide.with(context)
                        .load(uri)
                        .apply(requestOptions)
                        .into(viewHolder.imageView);
            }
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);
        }
        // Listeners are reattached on every bind because a recycled row would otherwise report the
        // position it was first built for.
        viewHolder.btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSingleCallback != null) {
                    mSingleCallback.onClickMore(arrayList, position, view);
                } else {
                    Log.e(TAG, "onClick: ");
                }
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSingleCallback != null) {
                    mSingleCallback.onClickCallBack(arrayList, position);
                } else {
                    Log.e(TAG, "onClick: ");
                }
            }
        });

        viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mSingleCallback != null) {
                    mSingleCallback.onLongClickCallBack(arrayList, position);
                } else {
                    Log.e(TAG, "onLongClick: ");
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling may still follow.
                return false;
            }
        });
        return view;
    }

    /**
     * Replaces the receiver for all row gestures. The listeners read the field when they fire, so
     * rows already on screen use the new callback at once.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }
    private static class ViewHolder {
        ImageView btnMoreDetail;
        ImageView imageView;
        ImageView view;
        TextView textView;
        TextView txtCount;
    }
}
