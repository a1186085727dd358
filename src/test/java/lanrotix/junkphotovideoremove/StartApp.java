/*
 * Runs the whole app once for inspection, not for assertions. It mirrors a host folder into
 * emulated storage and launches through the manifest's launcher intent. Then it waits until every
 * laid-out tile has its last preview slot drawn, prints the folders found, and renders the window
 * to a PNG.
 */
package lanrotix.junkphotovideoremove;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import lanrotix.junkphotovideoremove.emptyfolder.Subfile.FilesCollecter;

/**
 * The app's start under Robolectric, its host here (README): copies the folder named by -Dfolder
 * into the emulated external storage, launches the launcher activity, prints what the main screen
 * lists and saves a screenshot of it as target/main-screen.png. Not part of the test command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Path from = Paths.get(System.getProperty("folder"));
        Path storage = Environment.getExternalStorageDirectory().toPath();
        // Files.walk yields the source root first, and its relative path is empty, so resolve maps
        // it onto the storage root itself. The try block closes the walk's directory handles.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = storage.resolve(from.relativize(path).toString());
                // Folders that already exist are skipped. A missing source folder is copied as an
                // empty folder before its children, since the walk visits parents first. A file
                // that already exists makes Files.copy throw, because no REPLACE_EXISTING option
                // is given.
                if (!Files.isDirectory(to)) {
                    Files.copy(path, to);
                }
            }
        }
        Activity main = launchMain();
        GridView grid = main.findViewById(R.id.gvFolders);
        // Waits, up to waitFor's 250 rounds, until the fourth preview slot of every laid-out tile
        // holds a drawable. A grid with no children passes at once.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.grid_item_image4)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        System.out.println(main.getTitle() + ": " + grid.getCount() + " hidden media folder(s)");
        // hashMapKeys is in scan order, so the printed lines follow the order in which the folders
        // were found.
        for (String folder : FilesCollecter.hashMapKeys) {
            System.out.println("  " + storage.relativize(Paths.get(folder)) + ": "
                    + FilesCollecter.organizedByFolder.get(folder).size() + " file(s)");
        }
        View screen = main.getWindow().getDecorView();
        // The decor view must already be laid out, because its size after setup decides the size
        // of the image.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File shot = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
