package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import lanrotix.junkphotovideoremove.Glob;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Copies the ticked files of one collected folder into the app's folder of the shared Pictures
 * directory, where the gallery shows them, then closes the screen it was started from.
 */
public class RestoreToGallery extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private int folderPosition;
    private ArrayList<Integer> selectedPositions;
    private Activity activity;

    public RestoreToGallery(Context context, int folderPosition, ArrayList<Integer> selected, Activity activity) {
        this.context = context;
        this.folderPosition = folderPosition;
        selectedPositions = selected;
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Glob.app_name);
        target.mkdirs();
        // folderPosition indexes hashMapKeys and each entry of selectedPositions indexes that
        // folder's list, so no new scan may run between ticking the files and running this task.
        ArrayList<File> files = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition));
        int restored = 0;
        for (int i : selectedPositions) {
            File copy = new File(target, files.get(i).getName());
            try {
                // The copy keeps the file's name, so it overwrites an earlier restore with the
                // same name.
                Files.copy(files.get(i).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // A file that cannot be copied is skipped and not counted.
                e.printStackTrace();
                continue;
            }
            // Only a file that was copied is scanned, so the gallery indexes exactly the counted
            // files.
            MediaScannerConnection.scanFile(context, new String[]{copy.getAbsolutePath()}, null, null);
            restored++;
        }
        return restored;
    }

    @Override
    protected void onPostExecute(Integer restored) {
        Toast.makeText(context, restored + " files restored", Toast.LENGTH_LONG).show();
        // Runs on the main thread and closes the screen even when no file was restored.
        activity.finish();
    }
}
