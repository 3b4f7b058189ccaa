/*
 * Checks the album adapters directly, building cells with getView and no parent. It also offers
 * helpers the activity tests share: writing real picture files, polling the main looper and
 * waiting for Glide's cover load. Each test writes its files into a fresh temporary folder.
 */
package app.club.photogalleryhd.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.club.photogalleryhd.R;
import app.club.photogalleryhd.model.Album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new test object for each test, so each one gets its own activity to inflate
     * cells with.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Writes a real PNG picture, whatever the file's extension. */
    public static void writePicture(File file) throws IOException {
        file.getParentFile().mkdirs();
        // A 40 by 30 RGB picture is always written as PNG, so files named .jpg, .MP4 or .txt all
        // decode as pictures. The extension is only what the scan goes by.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Runs the main looper until done holds, five seconds at most: Glide and filters work on threads of their own. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the five seconds. On timeout it returns quietly, and the
        // caller's assertion then fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets Glide finish its request for the view, then gives what it put there. */
    public static Drawable cover(View cell, int id) throws InterruptedException {
        ImageView view = cell.findViewById(id);
        // Glide stores its request as a tag on the target view under this key, which lets the
        // helper wait on that request.
        Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        waitFor(() -> !request.isRunning());
        return view.getDrawable();
    }

    private Album album(String name) throws IOException {
        File file = new File(folder.getRoot(), name + ".jpg");
        writePicture(file);
        // The file is its own cover and the only path in the album.
        return new Album(name, file.getPath(), new ArrayList<>(Arrays.asList(file.getPath())));
    }

    @Test
    public void takePhotoCoverGoesToGlideAsItIs() throws Exception {
        // A file URI is built from a real picture, and the test expects it to load only for the
        // album named Take Photo.
        String uri = "file://" + album("x").getCoverThumb();
        ImageAlbumAdapter adapter = new ImageAlbumAdapter(activity, activity, new ArrayList<>(Arrays.asList(
                new Album("Take Photo", uri, new ArrayList<>()), new Album("Other", uri, new ArrayList<>()))));
        assertNotNull(cover(adapter.getView(0, null, null), R.id.image_view_album_image));
        // Any other album's cover is taken as a file path, and no file has a Uri for its name.
        assertNull(cover(adapter.getView(1, null, null), R.id.image_view_album_image));
    }

    @Test
    public void failingFieldIsLoggedAndTheRestOfTheCellFilled() throws Exception {
        Album album = album("Camera");
        // A null path list makes the adapter throw a NullPointerException while filling the cell.
        // The test expects that exception logged under the adapter's class name, with the name and
        // cover still set.
        album.pathlist = null;
        View cell = new ImageAlbumAdapter(activity, activity, new ArrayList<>(Arrays.asList(album))).getView(0, null, null);
        assertTrue(ShadowLog.getLogsForTag("ImageAlbumAdapter").get(0).msg.contains("NullPointerException"));
        assertEquals("Camera", ((TextView) cell.findViewById(R.id.text_view_album_name)).getText());
        assertNotNull(cover(cell, R.id.image_view_album_image));
    }

    @Test
    public void tapsWithNoCallbackAreOnlyLogged() throws Exception {
        ArrayList<Album> albums = new ArrayList<>(Arrays.asList(album("A")));
        for (ImageAlbumGenericAdapter<Album> adapter : Arrays.asList(
                new ImageAlbumAdapter(activity, activity, albums), new VideoAlbumAdapter(activity, activity, albums))) {
            View cell = adapter.getView(0, null, null);
            cell.findViewById(R.id.image_view_album_image).performClick();
            cell.findViewById(R.id.image_view_album_image).performLongClick();
            cell.findViewById(R.id.btnMoreDetails).performClick();
            // Each of the three taps must log one message matching the pattern, which allows only
            // onClick: or onLongClick: with nothing after. Logs are counted separately under each
            // adapter's class name.
            assertEquals(3, ShadowLog.getLogsForTag(adapter.getClass().getSimpleName()).stream()
                    .filter(log -> log.msg.matches("on(Long)?Click: ")).count());
        }
    }
}
