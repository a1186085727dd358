package lanrotix.junkphotovideoremove;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app joins them, on files made in the emulated external storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Makes a file, and the folders above it, below external storage; a name ending in / is a folder. */
    protected static File make(String path, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (path.endsWith("/")) {
            // This fails if the folder already exists, so each folder path can be made only once
            // per test. Folder paths are passed with null content.
            assertTrue(file.mkdirs());
        } else {
            // The result is ignored because the parent may already exist.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes());
        }
        return file;
    }

    /** The launcher activity that the manifest names, started with the launcher's intent. */
    protected static Activity launchMain() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This follows whatever the manifest names as launcher, so the tests start the same screen
        // the device would.
        return start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper tasks that the create, start and resume steps posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that the last one asked for. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each started intent is handed out only once. A second call gets the next one, if any.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    /** Runs the main looper until done, while Glide and AsyncTask work on their own threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
