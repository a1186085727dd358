package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Media files that lie inside hidden folders, where the gallery does not show them, grouped by
 * the absolute path of their folder. hashMapKeys holds the folders in the order they were found,
 * so index i names the same folder in the grid and in FilesActivity.
 */
public class FilesCollecter {
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    public static ArrayList<String> hashMapKeys = new ArrayList<>();

    // The extensions that the adapters preview, as extensionOf reads them.
    private static final List<String> MEDIA_TYPES = Arrays.asList(".jpg", ".png", ".jpeg", ".webp",
            ".bmp", ".gif", ".mp4", ".3gp", ".mkv", ".flv", ".avi", ".mp3");

    /**
     * The text from the last dot, in lower case, so "IMG.JPG" gives ".jpg"; a name without a dot
     * is taken whole, so it matches no listed extension.
     */
    public static String extensionOf(String name) {
        return name.substring(Math.max(0, name.lastIndexOf("."))).toLowerCase(Locale.ROOT);
    }

    /**
     * Both tables are cleared first, so a second scan replaces the last one and hashMapKeys keeps
     * matching organizedByFolder.
     */
    public static void collectHiddenFiles(File root) {
        organizedByFolder.clear();
        hashMapKeys.clear();
        collect(root, false);
    }

    private static void collect(File folder, boolean hidden) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        // listFiles gives no set order, so sorting by path keeps hashMapKeys, and so the tile
        // positions, the same from one scan to the next.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Hidden passes down, so every folder below a dot folder counts as hidden. The
                // root's own name is never tested.
                collect(file, hidden || name.startsWith("."));
            } else if (hidden && MEDIA_TYPES.contains(extensionOf(name))) {
                String key = folder.getAbsolutePath();
                // The key is added with the folder's first media file, so each folder appears
                // once, in the order its first file was found.
                if (!organizedByFolder.containsKey(key)) {
                    organizedByFolder.put(key, new ArrayList<File>());
                    hashMapKeys.add(key);
                }
                organizedByFolder.get(key).add(file);
            }
        }
    }
}
