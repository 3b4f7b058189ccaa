/*
 * Scans the external storage once, as the screen is created, into two album lists for the picture
 * and video grids. A tap on a cover in either grid reaches the shared albumCallback, whose
 * openAlbum builds Image items and a fresh InnerImageSelectAdapter for the third grid. The search
 * text goes to that adapter's filter. Selection flags live on the Album and Image objects, so the
 * callbacks flip a flag and make the adapters redraw.
 */
package app.club.photogalleryhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import app.club.photogalleryhd.adapter.ImageAlbumAdapter;
import app.club.photogalleryhd.adapter.InnerImageSelectAdapter;
import app.club.photogalleryhd.adapter.VideoAlbumAdapter;
import app.club.photogalleryhd.callback.OnClickCallback;
import app.club.photogalleryhd.model.Album;
import app.club.photogalleryhd.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: shows the albums of the pictures and videos on the external storage in two grids,
 * and the pictures of the album that is tapped in a third one, which the search field filters.
 */
public class MainActivity extends Activity {
    /**
     * These are matched against the lower-cased name from its last dot on, so IMG_1.PNG counts as
     * a picture.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".3gp", ".mkv", ".webm");

    private ImageAlbumAdapter imageAlbumAdapter;
    private VideoAlbumAdapter videoAlbumAdapter;
    private InnerImageSelectAdapter innerImageSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<Album> imageAlbums = new ArrayList<>();
        ArrayList<Album> videoAlbums = new ArrayList<>();
        findAlbums(Environment.getExternalStorageDirectory(), imageAlbums, videoAlbums);
        // The walk adds a folder's sub-albums before its own album, and sorting by name fixes the
        // order the grid shows. List.sort is stable, so folders with the same name keep their walk
        // order.
        imageAlbums.sort(Comparator.comparing(Album::getFoldername));
        videoAlbums.sort(Comparator.comparing(Album::getFoldername));

        imageAlbumAdapter = new ImageAlbumAdapter(this, this, imageAlbums);
        imageAlbumAdapter.setItemClickCallback(albumCallback);
        ((GridView) findViewById(R.id.grid_image_albums)).setAdapter(imageAlbumAdapter);
        videoAlbumAdapter = new VideoAlbumAdapter(this, this, videoAlbums);
        videoAlbumAdapter.setItemClickCallback(albumCallback);
        ((GridView) findViewById(R.id.grid_video_albums)).setAdapter(videoAlbumAdapter);

        ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No adapter exists before an album is opened, so text typed before then is
                // dropped. Android filters publish their result on the main thread later, not
                // within this call.
                if (innerImageSelectAdapter != null) {
                    innerImageSelectAdapter.getFilter().filter(s);
                }
            }
        });
    }

    /**
     * Walks folder and all folders below it. Each folder holding pictures becomes an album in
     * imageAlbums, and one holding videos an album in videoAlbums, its files in name order.
     */
    private static void findAlbums(File folder, ArrayList<Album> imageAlbums, ArrayList<Album> videoAlbums) {
        // listFiles gives null when the folder is not a directory or cannot be read, and such a
        // folder adds nothing.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path puts each album's files in name order, which fixes both its cover and
        // the order openAlbum lists them in: IMG_1.PNG comes before IMG_2.jpg.
        Arrays.sort(files);
        ArrayList<String> imagePaths = new ArrayList<>();
        ArrayList<String> videoPaths = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                findAlbums(file, imageAlbums, videoAlbums);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            // Math.max turns a missing dot (-1) into 0, so the whole name is compared. clip.MP4
            // gives .mp4, a video, while README stays readme and is skipped.
            String extension = name.substring(Math.max(name.lastIndexOf('.'), 0));
            if (IMAGE_EXTENSIONS.contains(extension)) {
                imagePaths.add(file.getPath());
            } else if (VIDEO_EXTENSIONS.contains(extension)) {
                videoPaths.add(file.getPath());
            }
        }
        if (!imagePaths.isEmpty()) {
            // Only files directly in this folder count, and the first in sorted order becomes the
            // cover. A folder holding both kinds becomes one album in each list.
            imageAlbums.add(new Album(folder.getName(), imagePaths.get(0), imagePaths));
        }
        if (!videoPaths.isEmpty()) {
            videoAlbums.add(new Album(folder.getName(), videoPaths.get(0), videoPaths));
        }
    }

    /**
     * Shows the album's items in the third grid.
     */
    private void openAlbum(Album album) {
        ArrayList<Image> images = new ArrayList<>();
        for (String path : album.pathlist) {
            // The id is the item's position, since size is read before the add. path and oldpath
            // both get the file's path.
            images.add(new Image(images.size(), new File(path).getName(), path, path, album.getFoldername(), false));
        }
        // Each opening builds a new adapter, so earlier picture selections are dropped. The filter
        // runs only on text changes, so a newly opened album shows every item until the search
        // text changes.
        innerImageSelectAdapter = new InnerImageSelectAdapter(this, this, images);
        innerImageSelectAdapter.setItemClickCallback(imageCallback);
        ((GridView) findViewById(R.id.grid_inner_images)).setAdapter(innerImageSelectAdapter);
    }

    private final OnClickCallback<ArrayList<Album>, Integer, View> albumCallback = new OnClickCallback<>() {
        @Override
        public void onClickCallBack(ArrayList<Album> albums, Integer position) {
            openAlbum(albums.get(position));
        }

        @Override
        public void onLongClickCallBack(ArrayList<Album> albums, Integer position) {
            // The flag lives on the Album itself. One callback serves both album grids and cannot
            // tell which one called, so both adapters redraw.
            albums.get(position).isSelected = !albums.get(position).isSelected;
            imageAlbumAdapter.notifyDataSetChanged();
            videoAlbumAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClickMore(ArrayList<Album> albums, Integer position, View view) {
            Album album = albums.get(position);
            // The message fills the album_details string with the item count and the cover's
            // parent folder. That is the album's folder, since the scan only takes direct
            // children.
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(album.getFoldername())
                    .setMessage(getString(R.string.album_details, album.pathlist.size(),
                            new File(album.getCoverThumb()).getParent()))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    };

    private final OnClickCallback<ArrayList<Image>, Integer, View> imageCallback = new OnClickCallback<>() {
        @Override
        public void onClickCallBack(ArrayList<Image> images, Integer position) {
            images.get(position).isSelected = !images.get(position).isSelected;
            innerImageSelectAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLongClickCallBack(ArrayList<Image> images, Integer position) {
            Toast.makeText(MainActivity.this, images.get(position).name, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClickMore(ArrayList<Image> images, Integer position, View view) {
        }
    };
}
