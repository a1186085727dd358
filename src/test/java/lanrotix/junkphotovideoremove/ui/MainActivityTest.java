/*
 * Launches through the manifest and checks that the launcher is MainActivity, that the application
 * class is RimanHelper, and that the grid has one tile for each hidden folder holding media.
 */
package lanrotix.junkphotovideoremove.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lanrotix.junkphotovideoremove.AppTestBase;
import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.RimanHelper;

public class MainActivityTest extends AppTestBase {

    @Test
    public void theLauncherShowsTheHiddenMediaFoldersOfStorage() throws Exception {
        make(".a/1.mp3", "x");
        make(".b/1.mp3", "x");
        // Folder c is not hidden, so its mp3 adds no tile, and the count stays at two.
        make("c/1.mp3", "x");
        Activity main = launchMain();

        assertTrue(main instanceof MainActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof RimanHelper);
        assertEquals(2, ((GridView) main.findViewById(R.id.gvFolders)).getCount());
    }
}
