/*
 * Binds album rows for a video album grid, using the same row layout and ViewHolder recycling as
 * the image album adapter. getView squares the thumbnail, writes the item count and folder name,
 * and toggles the selection overlay. It then loads the cover from its file path through Glide at a
 * fixed 200 by 200 pixel target. Taps, long presses and the more-details button are forwarded to
 * mSingleCallback with the list and position, and are only logged while no callback is set.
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

public class VideoAlbumAdapter extends VideoAlbumGenericAdapter<Album> {
    private static final String TAG = "VideoAlbumAdapter";
    public OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;

    public VideoAlbumAdapter(Activity activity, Context context, ArrayList<Album> albumArrayList) {
        super(activity, context, albumArrayList);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cairo-SemiBold.ttf");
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

        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;

        // Each binding step sits in its own try, so a bad entry is logged and the remaining steps
        // still run. The order of the count, name and overlay steps does not affect the result.
        try {
            // For example, a pathlist of 5 entries shows "(5)".
            viewHolder.txtCount.setText("(" + arrayList.get(position).pathlist.size()  + ")");
            viewHolder.txtCount.setTypeface(typeface);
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
            // Both branches are needed because a recycled row keeps the previous item's overlay
            // visibility.
            if (arrayList.get(position).isSelected) {
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);
        }

        try {
            // No folder name gets special handling here: every cover is read as a file path and
            // wrapped in a file Uri.
            Uri uri = Uri.fromFile(new File(arrayList.get(position).getCoverThumb()));
            RequestOptions requestOptions = new RequestOptions();
            // override asks Glide for a 200 by 200 pixel result, which centerCrop fills by
            // cropping rather than stretching.
            requestOptions.override(200, 200);
            requestOptions.centerCrop();
            Glide.with(context)
                    .load(uri)
                    .apply(requestOptions)
                    .into(viewHolder.imageView);
        } catch (Exception e) {
            Log.e(TAG, "getView: " + e);
            e.printStackTrace();
        }
        // Listeners are replaced on every bind so a recycled row reports its current position.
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

        viewHolder.imageView.setOnClickListener (new View.OnClickListener() {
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
                // False leaves the long press unconsumed, so normal click handling may still
                // follow.
                return false;
            }
        });
        return view;
    }
    /**
     * Swaps the single receiver for all three gestures; the listeners read the field when they
     * fire.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback)
    {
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
