/*
 * Holds one folder path, empty at first, and whether it is selected.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

public class EmptyFolderData {
   public String folder_path = "";
   public boolean is_select = false;

   public EmptyFolderData() {
   }
}
