/*
 * Robolectric tests of the gallery over real files in the app's external pictures folder. They
 * cover grid content, column count, video lengths, opening the viewer, deleting there with a
 * redraw on return, and the spacing decoration. Files written by gallery() get timestamps that fix
 * the oldest-first positions, and image loads are awaited by polling the main looper.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera.assas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrilin.ultra45xzoomtelescope.hdcamera.Belrilin_uti_Camera.GridSpacingItemDecoration;
import com.belrilin.ultra45xzoomtelescope.hdcamera.MainActivity;
import com.belrilin.ultra45xzoomtelescope.hdcamera.R;
import com.belrilin.ultra45xzoomtelescope.hdcamera._Photo_Viewer_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private File dir;

    @Before
    public void startMainScreen() {
        // MainActivity must be created first because it fills MainActivityContext for
        // belrilin_FileeManager and initialises ImageLoader.
        Robolectric.buildActivity(MainActivity.class).setup();
        // This is the folder belrilin_FileeManager lists, so files written here are what the
        // gallery shows.
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    // writes the files, the first the oldest, and opens the gallery on them
    private ActivityController<_Gallery_Activity> gallery(String... names) throws IOException {
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Every file, .mp4 included, gets a 4x4 PNG body; video lengths are registered
                // separately through videoLasts.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Timestamps 1000, 2000, 3000 ms and so on make argument order the oldest-first order,
            // so names[i] sits at position i.
            file.setLastModified(1000L * (i + 1));
        }
        return Robolectric.buildActivity(_Gallery_Activity.class).setup();
    }

    private static RecyclerView grid(_Gallery_Activity gallery) {
        return gallery.findViewById(R.id.recView);
    }

    private static View cell(_Gallery_Activity gallery, int position) {
        return grid(gallery).findViewHolderForAdapterPosition(position).itemView;
    }

    private void videoLasts(String name, String milliseconds) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("file://" + new File(dir, name))), MediaMetadataRetriever.METADATA_KEY_DURATION, milliseconds);
    }

    private static void waitForImage(ImageView view) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so the
        // loader's posted display can run.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void gridShowsPhotosAndVideosWithTheirLength() throws Exception {
        // 65000 ms is 1 min 5 s, shown as 01:05; 36723000 ms is 10 h 12 min 3 s, shown as
        // 10:12:03.
        videoLasts("a.mp4", "65000");
        videoLasts("c.mp4", "36723000");
        // The timestamps put b.png at position 0 and the videos at positions 1 and 2.
        _Gallery_Activity gallery = gallery("b.png", "a.mp4", "c.mp4").get();
        assertEquals(3, grid(gallery).getChildCount());
        assertEquals(3, ((GridLayoutManager) grid(gallery).getLayoutManager()).getSpanCount());

        assertEquals(View.GONE, cell(gallery, 0).findViewById(R.id.iconVideo).getVisibility());
        waitForImage(cell(gallery, 0).findViewById(R.id.img));
        assertTrue(cell(gallery, 1).findViewById(R.id.iconVideo).isShown());
        assertEquals("01:05", ((TextView) cell(gallery, 1).findViewById(R.id.txtLength)).getText().toString());
        assertEquals("10:12:03", ((TextView) cell(gallery, 2).findViewById(R.id.txtLength)).getText().toString());
    }

    @Test
    public void landscapeGridHasFiveColumns() throws Exception {
        // The rotation is set before gallery() builds the activity, which the expected five
        // columns depend on.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(5, ((GridLayoutManager) grid(gallery().get()).getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappingCellOpensViewerAtItsPositionAndCloseFinishes() throws Exception {
        _Gallery_Activity gallery = gallery("a.png", "b.jpg").get();
        cell(gallery, 1).findViewById(R.id.img).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(_Photo_Viewer_Activity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped cell's adapter position as "pos".
        assertEquals(1, viewer.getIntExtra("pos", -1));

        gallery.findViewById(R.id.btnClose).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deletingInViewerRemovesFileAndGalleryRedrawsOnReturn() throws Exception {
        // The gallery is paused as if the viewer had opened over it; the viewer is built directly
        // with pos 1, which is b.png.
        ActivityController<_Gallery_Activity> gallery = gallery("a.png", "b.png", "c.png").pause();
        _Photo_Viewer_Activity viewer = Robolectric.buildActivity(_Photo_Viewer_Activity.class,
                new Intent().putExtra("pos", 1)).setup().get();
        waitForImage(viewer.findViewById(R.id.photo));
        viewer.findViewById(R.id.btnDelete).performClick();
        assertFalse(new File(dir, "b.png").exists());
        assertTrue(viewer.isFinishing());
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("newPosition", -1));

        // On resume the gallery must pick up the deletion, leaving two cells.
        gallery.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid(gallery.get()).getChildCount());
    }

    @Test
    public void decorationSpacesColumnsAndRowsWithAndWithoutEdges() throws Exception {
        _Gallery_Activity gallery = gallery("a.png", "b.png", "c.png").get();
        // With spanCount 2 and spacing 10, position 1 is column 1 and position 2 is column 0 of
        // the second row. For example, with edges on, position 1 gets left 10-10/2=5, right
        // 2*10/2=10, top 10 (first row) and bottom 10.
        Rect[] expected = {new Rect(5, 0, 0, 0), new Rect(0, 10, 5, 0), new Rect(5, 10, 10, 10), new Rect(10, 0, 5, 10)};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            // i%2 picks position 1 or 2, and i>=2 turns edges on; the cells only supply their
            // adapter positions.
            new GridSpacingItemDecoration(2, 10, i >= 2).getItemOffsets(offsets, cell(gallery, 1 + i % 2), grid(gallery), null);
            assertEquals(expected[i], offsets);
        }
    }
}
