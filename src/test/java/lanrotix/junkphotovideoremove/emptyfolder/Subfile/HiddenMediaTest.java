/*
 * Checks the hidden-media path end to end: FilesCollecter's scan, the folder grid on MainActivity,
 * the file grid in FilesActivity, ticking by taps, and RestoreToGallery's copy into Pictures.
 * Previews are compared by the colour at their centre rather than by identity. Native graphics
 * mode lets PNGs really encode and decode, and lets drawing produce real pixels.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import lanrotix.junkphotovideoremove.AppTestBase;
import lanrotix.junkphotovideoremove.Glob;
import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.ui.MainActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HiddenMediaTest extends AppTestBase {

    /** The colour at the middle of a drawable, to the precision of Glide's RGB_565 bitmaps. */
    private static int color(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        // 0xF8FCF8 keeps the top 5, 6 and 5 bits of red, green and blue and drops alpha. For
        // example, opaque red 0xFFFF0000 becomes 0xF80000.
        return bitmap.getPixel(24, 24) & 0xF8FCF8;
    }

    private static int color(int drawableId) {
        return color(RuntimeEnvironment.getApplication().getDrawable(drawableId));
    }

    private static File png(String path, int color) throws Exception {
        // make first creates the parent folders and an empty file, and the PNG then overwrites
        // that file.
        File file = make(path, "");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the files of grid tile i from MainActivity. */
    private static FilesActivity open(int tile) throws Exception {
        MainActivity main = (MainActivity) launchMain();
        GridView folders = main.findViewById(R.id.gvFolders);
        // Clicks the tile's laid-out view, so the tile must be on screen. The position then
        // reaches FilesActivity through MainActivity's listener.
        folders.performItemClick(folders.getChildAt(tile), tile, 0);
        return next(main, FilesActivity.class);
    }

    private static void tap(FilesActivity activity, int i) {
        GridView files = activity.findViewById(R.id.gvRestoreImage);
        files.performItemClick(files.getChildAt(i), i, 0);
    }

    @Test
    public void collectsMediaOfHiddenFoldersByFolderInTheOrderFound() throws Exception {
        // Expected result: deeper inherits the hidden flag from .hidden, and visible/.thumbs
        // starts a hidden branch of its own. c.txt, the file without an extension and
        // visible/shown.jpg are not gathered.
        File jpg = make(".hidden/a.jpg", "x");
        File mp3 = make(".hidden/b.mp3", "x");
        make(".hidden/c.txt", "x");
        make(".hidden/noextension", "x");
        File mp4 = make(".hidden/deeper/v.mp4", "x");
        File png = make("visible/.thumbs/p.png", "x");
        make("visible/shown.jpg", "x");
        File root = Environment.getExternalStorageDirectory();

        FilesCollecter.collectHiddenFiles(root);
        // Keys follow the sorted listing: a.jpg registers .hidden before the walk enters deeper,
        // and .hidden sorts ahead of visible.
        assertEquals(Arrays.asList(jpg.getParent(), mp4.getParent(), png.getParent()), FilesCollecter.hashMapKeys);
        assertEquals(Arrays.asList(jpg, mp3), FilesCollecter.organizedByFolder.get(jpg.getParent()));
        assertEquals(Arrays.asList(mp4), FilesCollecter.organizedByFolder.get(mp4.getParent()));
        assertEquals(3, FilesCollecter.organizedByFolder.size());

        // A scan started at .thumbs begins with hidden false, because only the names of subfolders
        // are checked, so its own png is not gathered and both lists end empty.
        FilesCollecter.collectHiddenFiles(png.getParentFile());
        assertTrue(FilesCollecter.hashMapKeys.isEmpty() && FilesCollecter.organizedByFolder.isEmpty());
    }

    @Test
    public void gridPreviewsTheFirstFilesOfEachHiddenFolder() throws Exception {
        png(".hidden/a.png", Color.RED);
        make(".hidden/b.mp3", "x");
        MainActivity main = (MainActivity) launchMain();

        GridView folders = main.findViewById(R.id.gvFolders);
        assertEquals(1, folders.getCount());
        ImageView[] slots = {
                folders.getChildAt(0).findViewById(R.id.grid_item_image1),
                folders.getChildAt(0).findViewById(R.id.grid_item_image2),
                folders.getChildAt(0).findViewById(R.id.grid_item_image3),
                folders.getChildAt(0).findViewById(R.id.grid_item_image4)};
        waitFor(() -> Arrays.stream(slots).allMatch(slot -> slot.getDrawable() != null));
        // Expected slots: the red PNG, the audio icon for b.mp3, then the no_image placeholder for
        // the two slots with no file.
        int[] expected = {Color.RED & 0xF8FCF8, color(R.drawable.mp3_icon), color(R.drawable.no_image), color(R.drawable.no_image)};
        int[] shown = Arrays.stream(slots).mapToInt(slot -> color(slot.getDrawable().getCurrent())).toArray();
        assertArrayEquals(expected, shown);
    }

    @Test
    public void aTileOpensEveryFileOfItsFolder() throws Exception {
        make(".a/1.jpg", "x");
        make(".b/1.jpg", "x");
        make(".b/2.mp3", "x");

        GridView files = open(1).findViewById(R.id.gvRestoreImage);
        assertEquals(2, files.getCount());
        // Tile 1 is .b, because .a sorts first. The adapter's items are File objects in sorted
        // order, so 2.mp3 is at index 1.
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".b/2.mp3"), files.getAdapter().getItem(1));
    }

    @Test
    public void aTapTicksAFileAndASecondUnticksIt() throws Exception {
        make(".a/1.mp3", "x");
        FilesActivity activity = open(0);
        GridView files = activity.findViewById(R.id.gvRestoreImage);

        tap(activity, 0);
        // The tapped tile's background switches to the selected drawable.
        assertEquals(color(R.drawable.gridviewitemselected), color(files.getChildAt(0).getBackground()));
        // Bound again, as when it scrolls back into view, the row still shows the tick.
        assertEquals(color(R.drawable.gridviewitemselected), color(files.getAdapter().getView(0, null, files).getBackground()));
        tap(activity, 0);
        assertEquals(color(R.drawable.gridviewitem), color(files.getChildAt(0).getBackground()));
    }

    @Test
    public void restoreWithNothingTickedOnlyShowsAToast() throws Exception {
        make(".a/1.mp3", "x");
        FilesActivity activity = open(0);
        activity.findViewById(R.id.tvRestore).performClick();

        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        // No folder was created in Pictures, so the restore task never ran, since its first step
        // makes that folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Glob.app_name).exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreCopiesTheTickedFilesWhereTheGalleryShowsThemAndSkipsVanishedOnes() throws Exception {
        File first = make(".a/1.jpg", "first");
        File vanished = make(".a/2.jpg", "second");
        make(".a/3.mp3", "unticked");
        File last = make(".a/4.mp3", "last");
        FilesActivity activity = open(0);
        // Ticks positions 0, 1 and 3. The file at 1 is deleted after ticking, so its copy fails
        // and is skipped.
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 3);
        assertTrue(vanished.delete());

        activity.findViewById(R.id.tvRestore).performClick();
        // Pressing restore also stores the ActivateRate flag, which is already set before the task
        // finishes.
        assertEquals(Boolean.TRUE, MSharedPreferencesManager.getDefaults("ActivateRate", activity));
        waitFor(activity::isFinishing);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Glob.app_name);
        // Only the two surviving ticked files arrive, under their own names and with their
        // contents unchanged. The unticked 3.mp3 is absent.
        assertEquals(Arrays.asList("1.jpg", "4.mp3"), Arrays.asList(gallery.list()).stream().sorted().toList());
        assertEquals("first", new String(Files.readAllBytes(new File(gallery, "1.jpg").toPath())));
        assertEquals("last", new String(Files.readAllBytes(new File(gallery, "4.mp3").toPath())));
        // The media scanner is asked once for each copy that succeeded, and not for the skipped
        // file.
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(gallery, "4.mp3").getAbsolutePath()));
        assertEquals("2 files restored", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        make(".a/1.mp3", "x");
        FilesActivity activity = open(0);
        activity.findViewById(R.id.llBackImages).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsItsFolder() throws Exception {
        make(".a/1.mp3", "x");
        make(".b/1.mp3", "x");
        make(".b/2.mp3", "x");

        // Rebuilding from the tile's intent and then recreating checks that the position extra
        // alone brings back folder .b with its two files.
        FilesActivity recreated = Robolectric.buildActivity(FilesActivity.class, open(1).getIntent())
                .setup().recreate().get();
        assertEquals(2, ((GridView) recreated.findViewById(R.id.gvRestoreImage)).getCount());
    }
}
