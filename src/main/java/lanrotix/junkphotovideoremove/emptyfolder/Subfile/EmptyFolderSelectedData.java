/*
 * Holds the path of one chosen folder; the path starts empty.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

public class EmptyFolderSelectedData {
    public String folder_path = "";

    public EmptyFolderSelectedData(){

    }
}
