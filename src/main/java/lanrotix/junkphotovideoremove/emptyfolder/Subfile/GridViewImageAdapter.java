/*
 * Binds the folder overview grid: one cell per entry of FilesCollecter.organizedByFolder, each
 * previewing up to the first four files of the folder whose key sits at that position in
 * hashMapKeys. For each of four slots, the file's extension picks what is drawn: video and picture
 * files are loaded themselves through Glide, ".mp3" gets the music icon, any other extension the
 * generic file icon, and a slot past the folder's end the no_image drawable. The four ImageView
 * fields are looked up again on every getView, so they only refer to the most recently bound cell.
 * Cells are indexed through hashMapKeys, so each position below organizedByFolder.size() needs a
 * matching key.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lanrotix.junkphotovideoremove.R;

public class GridViewImageAdapter extends BaseAdapter {
    /**
     * Used both to get the layout inflater and as the Glide context.
     */
    private Context context;

    public GridViewImageAdapter(Context context) //constructor
    {
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a null convertView is inflated, with attachToRoot
        // false so the GridView itself attaches it.
        View gridViewItemLayout = convertView;
        if (gridViewItemLayout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridViewItemLayout = inflater.inflate(R.layout.gridviewlayout, parent, false);
        }


        // Looked up on every bind because the fields are shared by all cells and must point at
        // this cell's views.
        imageView1 = (ImageView) gridViewItemLayout.findViewById(R.id.grid_item_image1);
        imageView2 = (ImageView) gridViewItemLayout.findViewById(R.id.grid_item_image2);
        imageView3 = (ImageView) gridViewItemLayout.findViewById(R.id.grid_item_image3);
        imageView4 = (ImageView) gridViewItemLayout.findViewById(R.id.grid_item_image4);
        // Decides how many slots get a file: with 2 files, slots 1 and 2 show those files and
        // slots 3 and 4 show no_image.
        int folderArraySize = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).size();

        // Slot 1 shows the file at index 0.
        if (folderArraySize >= 1) {
            String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0).getName();
            // An extension that no case below lists, as for a name with no dot, gets the generic icon.
            fileType = FilesCollecter.extensionOf(fileType);
            // A String switch compares with equals, so it is case sensitive: if extensionOf
            // returned ".JPG", that would reach the default icon.
            switch (fileType) {
                // For video files Glide is given the File itself and decodes a frame from it as
                // the thumbnail.
                case ".mp4":
                case ".3gp":
                case ".mkv":
                case ".flv":
                case ".avi":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                            .into(imageView1);
                    break;
                // Picture files are loaded directly from the file.
                case ".jpg":
                case ".png":
                case ".jpeg":
                case ".webp":
                case ".bmp":
                case ".gif":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                            .into(imageView1);
                    break;
                // An mp3 shows the bundled music icon instead of anything read from the file.
                case ".mp3":
                    Glide
                            .with(context)
                            .load(R.drawable.mp3_icon)
                            .into(imageView1);
                    break;
                default:
                    Glide
                            .with(context)
                            .load(R.drawable.file_icon)
                            .into(imageView1);
                    break;
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView1);
        }
        // Slot 2 uses the same rules with the file at index 1, drawn into imageView2.
        if (folderArraySize >= 2) {
            String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1).getName();
            fileType = FilesCollecter.extensionOf(fileType);
            switch (fileType) {
                case ".mp4":
                case ".3gp":
                case ".mkv":
                case ".flv":
                case ".avi":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                            .into(imageView2);
                    break;
                case ".jpg":
                case ".png":
                case ".jpeg":
                case ".webp":
                case ".bmp":
                case ".gif":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                            .into(imageView2);
                    break;
                case ".mp3":
                    Glide
                            .with(context)
                            .load(R.drawable.mp3_icon)
                            .into(imageView2);
                    break;
                default:
                    Glide
                            .with(context)
                            .load(R.drawable.file_icon)
                            .into(imageView2);
                    break;
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView2);
        }
        // Slot 3 uses the file at index 2 and needs at least 3 files.
        if (folderArraySize >= 3) {
            String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2).getName();
            fileType = FilesCollecter.extensionOf(fileType);
            switch (fileType) {
                case ".mp4":
                case ".3gp":
                case ".mkv":
                case ".flv":
                case ".avi":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                            .into(imageView3);
                    break;
                case ".jpg":
                case ".png":
                case ".jpeg":
                case ".webp":
                case ".bmp":
                case ".gif":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                            .into(imageView3);
                    break;
                case ".mp3":
                    Glide
                            .with(context)
                            .load(R.drawable.mp3_icon)
                            .into(imageView3);
                    break;
                default:
                    Glide
                            .with(context)
                            .load(R.drawable.file_icon)
                            .into(imageView3);
                    break;
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView3);
        }
        // Slot 4 uses the file at index 3 and needs at least 4 files.
        if (folderArraySize >= 4) {
            String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3).getName();
            fileType = FilesCollecter.extensionOf(fileType);
            switch (fileType) {
                case ".mp4":
                case ".3gp":
                case ".mkv":
                case ".flv":
                case ".avi":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                            .into(imageView4);
                    break;
                case ".jpg":
                case ".png":
                case ".jpeg":
                case ".webp":
                case ".bmp":
                case ".gif":
                    Glide
                            .with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                            .into(imageView4);
                    break;
                case ".mp3":
                    Glide
                            .with(context)
                            .load(R.drawable.mp3_icon)
                            .into(imageView4);
                    break;
                default:
                    Glide
                            .with(context)
                            .load(R.drawable.file_icon)
                            .into(imageView4);
                    break;
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView4);
        }

        // Every slot gets a load in one branch or the other, so a recycled cell never keeps an
        // earlier folder's previews.
        return gridViewItemLayout;
    }

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    @Override
    public int getCount() {

        // One cell per grouped folder.
        return FilesCollecter.organizedByFolder.size();
    }

    @Override
    public Object getItem(int position) {

        return FilesCollecter.organizedByFolder.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0; BaseAdapter's default hasStableIds of false means the grid does
        // not rely on these ids.
        return 0;
    }
}
