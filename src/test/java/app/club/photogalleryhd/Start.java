/*
 * Prints instead of asserting, so it passes whenever start-up and the tap run without throwing.
 */
package app.club.photogalleryhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.club.photogalleryhd.model.Image;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: writes a few pictures and videos onto the emulated storage,
 * starts MainActivity, opens the first photo album and prints what the grids show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivityTest.writeMedia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the grid lay out its cells, since getChildAt returns nothing before layout.
        shadowOf(Looper.getMainLooper()).idle();
        GridView albums = activity.findViewById(R.id.grid_image_albums);
        albums.getChildAt(0).findViewById(R.id.image_view_album_image).performClick();
        // A second idle lays out the inner grid that the tap just filled.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.grid_image_albums, R.id.grid_video_albums, R.id.grid_inner_images}) {
            GridView grid = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ":");
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Only album cells have a name view. When it is missing, the cell belongs to the
                // inner grid and the Image item's name is printed instead.
                TextView name = grid.getChildAt(i).findViewById(R.id.text_view_album_name);
                TextView size = grid.getChildAt(i).findViewById(R.id.text_view_album_size);
                System.out.println("  " + (name != null ? name.getText() + " " + size.getText()
                        : ((Image) grid.getItemAtPosition(i)).name));
            }
        }
        // With no @After method in this class, Glide's singleton is reset at the end of the test
        // itself, and that step is skipped if anything above throws.
        Glide.tearDown();
    }
}
