/*
 * Drives the empty-folder cleaner through its visible controls, starting from MainActivity's
 * button, on folders made under emulated storage. Each test builds a tree with make, opens the
 * screen, and checks the listed paths, the checkboxes, the confirm dialog and what is left on
 * disk. RimanHelper.array_selected_empty_folders is read directly as the record of ticked rows.
 * The scan and the delete are awaited by idling the main looper and polling with waitFor.
 */
package lanrotix.junkphotovideoremove.emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import lanrotix.junkphotovideoremove.AppTestBase;
import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.EmptyFolderData;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.RimanHelper;
import lanrotix.junkphotovideoremove.ui.MainActivity;

public class EmptyFolderActivityTest extends AppTestBase {

    /** Opens the cleaner from MainActivity's control, once its scan has listed something. */
    private static EmptyFolderActivity open() throws Exception {
        // launchMain also runs MainActivity's own hidden-media scan in onCreate, before the button
        // is pressed.
        MainActivity main = (MainActivity) launchMain();
        main.findViewById(R.id.emptyFolderBtn).performClick();
        EmptyFolderActivity activity = next(main, EmptyFolderActivity.class);
        // Returns only once the adapter has a row. If storage held no listed folder, this would
        // fail after waitFor's 250 rounds.
        waitFor(() -> !listed(activity).isEmpty());
        return activity;
    }

    /**
     * Reads the adapter's items instead of child views, so rows that are not laid out still count.
     * The TreeSet makes the comparison ignore order and duplicates.
     */
    private static Set<String> listed(EmptyFolderActivity activity) {
        ListView list = activity.findViewById(R.id.folderList);
        Set<String> paths = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            paths.add(((EmptyFolderData) list.getAdapter().getItem(i)).folder_path);
        }
        return paths;
    }

    private static Set<String> paths(File... files) {
        Set<String> paths = new TreeSet<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** The checkbox of the row that shows this folder. */
    private static CheckBox row(EmptyFolderActivity activity, File folder) {
        ListView list = activity.findViewById(R.id.folderList);
        // Searches only child views that are laid out and matches the path text exactly. A row
        // scrolled out of view ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.path)).getText().toString().equals(folder.getAbsolutePath())) {
                return row.findViewById(R.id.item_row_chk);
            }
        }
        throw new AssertionError("no row for " + folder);
    }

    private static void clean(EmptyFolderActivity activity) {
        activity.findViewById(R.id.CleanBtn).performClick();
        // Idling lets work posted by the click, such as a toast or a dialog, happen before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsEmptyFoldersAndSkipsPrivateAndLostFolders() throws Exception {
        // Expected result: DCIM/empty and the deepest folder only/empty/inside. The Android/data
        // and LOST.DIR trees are left out, Music holds a file, and only/empty holds a folder, so
        // none of these is listed.
        File empty = make("DCIM/empty/", null);
        File nested = make("only/empty/inside/", null);
        make("Android/data/some.app/", null);
        make("LOST.DIR/", null);
        make("LOST.DIR/lost/", null);
        make("Music/song.mp3", "x");

        assertEquals(paths(empty, nested), listed(open()));
    }

    @Test
    public void theScanRunsOffTheMainThreadAndFillsTheRowsWhenDone() throws Exception {
        File empty = make("a/", null);
        List<Runnable> background = new ArrayList<>();
        // Holding the background runnable instead of running it stops the scan, so the next
        // assertion sees the screen before any result arrives.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        EmptyFolderActivity activity = start(EmptyFolderActivity.class, new Intent());
        assertTrue(listed(activity).isEmpty());

        // Running the held task and then idling delivers its result on the main thread, which
        // fills the rows.
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paths(empty), listed(activity));
    }

    @Test
    public void tickingARowMarksItsFolder() throws Exception {
        File a = make("a/", null);
        make("b/", null);
        EmptyFolderActivity activity = open();

        row(activity, a).performClick();
        // A tick adds the row's data object to the shared list, and the second click removes it
        // again.
        assertEquals(1, RimanHelper.array_selected_empty_folders.size());
        assertEquals(a.getAbsolutePath(), RimanHelper.array_selected_empty_folders.get(0).folder_path);
        row(activity, a).performClick();
        assertTrue(RimanHelper.array_selected_empty_folders.isEmpty());
    }

    @Test
    public void selectAllTicksEveryRowAndCleanDeletesThemAll() throws Exception {
        File a = make("a/", null);
        File b = make("b/", null);
        EmptyFolderActivity activity = open();

        // select_check toggles: the first press ticks every row, the second unticks them all, and
        // the third ticks them again before clean.
        activity.findViewById(R.id.select_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(activity, a).isChecked() && row(activity, b).isChecked());
        activity.findViewById(R.id.select_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(activity, a).isChecked() || row(activity, b).isChecked());

        activity.findViewById(R.id.select_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clean(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // idleFor moves the looper clock forward three seconds so delayed main-thread work also
        // runs. waitFor then covers the delete on its background thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !a.exists() && !b.exists() && activity.findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    @Test
    public void cleanWithNothingTickedOnlyShowsAToast() throws Exception {
        make("a/", null);
        clean(open());

        assertEquals("Please Select Empty Folder First", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cleanAsksFirstThenDeletesTheTickedFoldersAndRescans() throws Exception {
        File ticked = make("parent/ticked/", null);
        File kept = make("kept/", null);
        EmptyFolderActivity activity = open();
        row(activity, ticked).performClick();

        clean(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing no dismisses the dialog and deletes nothing.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ticked.exists());

        clean(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The loader shows as soon as yes is pressed, before any delayed step runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertFalse(ticked.exists());
        // The rescan after the delete also lists parent, which has become empty now that ticked is
        // gone.
        assertEquals(paths(kept, ticked.getParentFile()), listed(activity));

        // The rescan leaves nothing ticked, so a second press only asks for a selection.
        ShadowDialog.reset();
        clean(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please Select Empty Folder First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToMainActivity() throws Exception {
        EmptyFolderActivity activity = open();
        // Back starts MainActivity explicitly and also finishes this screen.
        activity.onBackPressed();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdScheduledOnResumeShowsNothing() throws Exception {
        EmptyFolderActivity activity = open();
        // onResume leaves a task scheduled for later on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later nothing is left scheduled. The task neither finished the screen nor
        // started another one, because the interstitial's isAdLoaded stays false.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
