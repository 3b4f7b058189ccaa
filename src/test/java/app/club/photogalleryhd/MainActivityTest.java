/*
 * Runs MainActivity under Robolectric against files written onto the emulated external storage. It
 * then checks the three grids through their cells: album labels and covers, the opened album's
 * order, selection overlays on long press and tap, the details dialog and the search filter. Every
 * lookup first idles the main looper, so queued layout and Glide work has run.
 */
package app.club.photogalleryhd;

import static app.club.photogalleryhd.adapter.AdapterTest.cover;
import static app.club.photogalleryhd.adapter.AdapterTest.waitFor;
import static app.club.photogalleryhd.adapter.AdapterTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.club.photogalleryhd.model.Image;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        // Glide is a process-wide singleton, and tearing it down after each test gives the next
        // one a fresh instance.
        Glide.tearDown();
    }

    /** Writes two folders of pictures, one of videos and a file of neither kind onto the storage.
     * The videos hold a picture, which Glide takes for their cover. */
    public static void writeMedia() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        writePicture(new File(root, "DCIM/Camera/IMG_2.jpg"));
        // The upper-case extensions check that the scan folds case. notes.txt holds a picture too
        // but must be skipped for its extension.
        writePicture(new File(root, "DCIM/Camera/IMG_1.PNG"));
        writePicture(new File(root, "Pictures/Screenshots/shot.webp"));
        writePicture(new File(root, "Pictures/Screenshots/notes.txt"));
        writePicture(new File(root, "Movies/Trip/clip.MP4"));
        writePicture(new File(root, "Movies/Trip/clip.3gp"));
    }

    private GridView start(boolean withMedia) throws IOException {
        if (withMedia) {
            writeMedia();
        }
        // setup takes the activity through create, start and resume, so the storage scan has
        // already run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return grid(R.id.grid_image_albums);
    }

    private GridView grid(int id) {
        // Idling runs whatever the main looper has queued, such as the layout that creates the
        // grid's child cells, before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    private View cell(int gridId, int position) {
        return grid(gridId).getChildAt(position);
    }

    private int overlay(int gridId, int position) {
        // view_alpha is the selection overlay: VISIBLE when the cell's item is selected and GONE
        // otherwise, as the tests below expect.
        return cell(gridId, position).findViewById(R.id.view_alpha).getVisibility();
    }

    /** The name and the count that an album's cell shows. */
    private String label(int gridId, int position) {
        View cell = cell(gridId, position);
        return ((TextView) cell.findViewById(R.id.text_view_album_name)).getText() + " "
                + ((TextView) cell.findViewById(R.id.text_view_album_size)).getText();
    }

    private GridView openCamera() throws IOException {
        // Camera sorts before Screenshots, so child 0 of the album grid is Camera.
        start(true).getChildAt(0).findViewById(R.id.image_view_album_image).performClick();
        return grid(R.id.grid_inner_images);
    }

    @Test
    public void startShowsPhotoAlbumsWithNamesCountsAndCovers() throws Exception {
        // The two photo folders give two albums. Movies/Trip holds only videos, so it is missing
        // from this grid.
        assertEquals(2, start(true).getChildCount());
        assertEquals("Camera (2)", label(R.id.grid_image_albums, 0));
        assertEquals("Screenshots (1)", label(R.id.grid_image_albums, 1));
        for (int i = 0; i < 2; i++) {
            assertNotNull(cover(cell(R.id.grid_image_albums, i), R.id.image_view_album_image));
        }
    }

    @Test
    public void startShowsVideoAlbumsWithCoversAt200By200() throws Exception {
        start(true);
        assertEquals(1, grid(R.id.grid_video_albums).getChildCount());
        // Both clip.MP4 and clip.3gp count as videos, which makes two items in Trip.
        assertEquals("Trip (2)", label(R.id.grid_video_albums, 0));
        Drawable drawable = cover(cell(R.id.grid_video_albums, 0), R.id.image_view_album_image);
        assertEquals(200, drawable.getIntrinsicWidth());
        assertEquals(200, drawable.getIntrinsicHeight());
    }

    @Test
    public void emptyStorageLeavesTheGridsEmpty() throws Exception {
        assertEquals(0, start(false).getCount());
        assertEquals(0, grid(R.id.grid_video_albums).getCount());
    }

    @Test
    public void tapOnACoverOpensTheAlbumInNameOrder() throws Exception {
        GridView grid = openCamera();
        assertEquals(2, grid.getCount());
        for (int i = 0; i < 2; i++) {
            // IMG_1.PNG comes first because the sorted file names first differ at 1 against 2.
            assertEquals(i == 0 ? "IMG_1.PNG" : "IMG_2.jpg", ((Image) grid.getItemAtPosition(i)).name);
            assertNotNull(cover(grid.getChildAt(i), R.id.image_view_image_select));
        }
    }

    @Test
    public void longPressSelectsAnAlbumAndTapSelectsAPicture() throws Exception {
        openCamera();
        // Two long presses on Screenshots show its overlay and then hide it again, while Camera's
        // overlay stays hidden.
        for (int visibility : new int[] {View.VISIBLE, View.GONE}) {
            cell(R.id.grid_image_albums, 1).findViewById(R.id.image_view_album_image).performLongClick();
            assertEquals(visibility, overlay(R.id.grid_image_albums, 1));
            assertEquals(View.GONE, overlay(R.id.grid_image_albums, 0));
        }
        cell(R.id.grid_inner_images, 1).findViewById(R.id.image_view_image_select).performClick();
        assertEquals(View.VISIBLE, overlay(R.id.grid_inner_images, 1));
        assertEquals(View.GONE, overlay(R.id.grid_inner_images, 0));
        cell(R.id.grid_inner_images, 1).findViewById(R.id.image_view_image_select).performLongClick();
        // The toast carries the name of the picture pressed, and cell 1 is IMG_2.jpg.
        assertEquals("IMG_2.jpg", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreButtonShowsTheAlbumsDetails() throws Exception {
        start(true).getChildAt(0).findViewById(R.id.btnMoreDetails).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera", shadowOf(dialog).getTitle().toString());
        // The message is the item count and the album's folder path, as filled into the
        // album_details string.
        assertEquals("2 items\n" + new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void searchFieldFiltersTheOpenAlbumIgnoringCase() throws Exception {
        GridView grid = openCamera();
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("img_2");
        // Filtering finishes off the main thread, so the test polls until the grid shows the
        // expected count. img_2 matching IMG_2.jpg shows the match ignores case, and empty text
        // brings back both items.
        waitFor(() -> grid.getCount() == 1);
        assertEquals("IMG_2.jpg", ((Image) grid.getItemAtPosition(0)).name);
        search.setText("");
        waitFor(() -> grid.getCount() == 2);
        assertEquals(2, grid.getCount());
    }
}
