/*
 * Holds a static list of selected empty folders that starts empty and lasts as long as the
 * process.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.app.Application;

import java.util.ArrayList;

public class RimanHelper extends Application {
    public static ArrayList<EmptyFolderSelectedData> array_selected_empty_folders = new ArrayList<EmptyFolderSelectedData>();

    public RimanHelper(){

    }
}
