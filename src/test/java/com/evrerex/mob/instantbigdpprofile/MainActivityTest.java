/*
 * Robolectric tests drive MainActivity end to end. The launch helper writes 8×8 PNGs into the
 * pictures folder before the activity is created, because onCreate reads that folder only once. It
 * then idles the main looper so the grid lays out. The tests find cells and images by child index,
 * then check cell geometry, tap and long-press results. The last test measures SquaredFrameLayout
 * on its own.
 */
package com.evrerex.mob.instantbigdpprofile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evrerex.mob.instantbigdpprofile.customviews.SquaredFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewGroup grid;

    /** Writes a small PNG under each name into the pictures folder, then starts the app. */
    private void launch(String... names) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String name : names) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        activity = Robolectric.setupActivity(MainActivity.class);
        // Runs queued main-thread work so layout and binding finish before any test reads the
        // grid's children.
        shadowOf(getMainLooper()).idle();
        // The activity set the RecyclerView as its whole content view, so it is the content
        // frame's first child.
        grid = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private ImageView image(int position) {
        // Expects each cell to be a ViewGroup whose first child is the ImageView, and child index
        // to match adapter position.
        return (ImageView) ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
    }

    @Test
    public void showsEachPhotoAsASquareCellThreeToARow() throws Exception {
        launch("1.png", "2.png", "3.png", "4.png");
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            // For example, i = 3 wraps to the second row: left 3 % 3 * size = 0, top 3 / 3 * size
            // = size.
            assertEquals(Arrays.asList(i % 3 * size, i / 3 * size, size, size),
                    Arrays.asList(cell.getLeft(), cell.getTop(), cell.getWidth(), cell.getHeight()));
            // The image loads off the main thread, so this loop alternates real sleeps with looper
            // idling for up to 500 rounds, about 5 seconds. If the drawable never appears, the
            // cast below fails.
            for (int t = 0; t < 500 && !(image(i).getDrawable() instanceof TransitionDrawable); t++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Glide fades from the placeholder to the photo, center-cropped to the cell.
            TransitionDrawable shown = (TransitionDrawable) image(i).getDrawable();
            // Layer 1 holds the loaded photo, and its width equaling size shows the 8-pixel source
            // was scaled to the cell.
            assertEquals(size, ((GlideBitmapDrawable) shown.getDrawable(1).getCurrent()).getBitmap().getWidth());
        }
    }

    @Test
    public void tapOpensThePhotoInAViewer() throws Exception {
        launch("a.png", "b.unknownext");
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            image(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Comparing with equals requires exactly the read grant and no other flag.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
            // A set makes the check ignore which cell holds which file, since listing order is not
            // fixed.
            opened.add(intent.getData() + " " + intent.getType());
        }
        String uri = "content://com.evrerex.mob.instantbigdpprofile.pro.fileprovider/pictures/";
        assertEquals(new HashSet<>(Arrays.asList(uri + "a.png image/png", uri + "b.unknownext */*")), opened);
    }

    @Test
    public void longPressToastsThePressedFileName() throws Exception {
        launch("a.png", "b.png");
        Set<String> toasts = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            image(i).performLongClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.png")), toasts);
    }

    @Test
    public void squaredFrameLayoutTakesItsWidthForItsHeight() {
        SquaredFrameLayout layout = new SquaredFrameLayout(RuntimeEnvironment.getApplication());
        // Height is offered as exactly 80, yet the layout must report 50 for both dimensions.
        layout.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        assertEquals(Arrays.asList(50, 50), Arrays.asList(layout.getMeasuredWidth(), layout.getMeasuredHeight()));
    }
}
