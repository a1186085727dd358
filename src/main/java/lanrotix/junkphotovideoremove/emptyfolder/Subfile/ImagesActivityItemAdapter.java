/*
 * Binds the per-folder file grid in FilesActivity: the folder is fixed at construction as an index
 * into FilesCollecter.hashMapKeys, and each cell shows one file from that folder's list. Each bind
 * first sets the cell background and the ivFileType badge from whether the position is in
 * FilesActivity.selectedImagePosition, so a recycled cell matches the selection FilesActivity set
 * on tap. The file's extension then picks the preview and, for everything except pictures,
 * replaces the badge drawable.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import lanrotix.junkphotovideoremove.R;

public class ImagesActivityItemAdapter extends BaseAdapter {
    Context context;

    /**
     * Each bind overwrites them, so they point at the most recently bound row only.
     */
    public ImageView imagePreview;
    public ImageView ivFileType;
    /**
     * Index into hashMapKeys, fixed for this adapter's life; FilesActivity builds a new adapter to
     * change folders.
     */
    int folderPosition;

    public ImagesActivityItemAdapter(Context context, int folderPosition) //constructor
    {

        this.context = context;
        this.folderPosition = folderPosition;
    }

    @Override
    public int getCount() {
        // One cell per file in the chosen folder: a folder of 12 files gives 12 cells.
        return FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the file object at that index in the folder's list.
        return FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates only when convertView is
        // null.
        View gridViewItemLayout = convertView;
        if (gridViewItemLayout == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridViewItemLayout = inflater.inflate(R.layout.image_activity_grid_item, parent, false);
        }
        imagePreview = (ImageView) gridViewItemLayout.findViewById(R.id.imagepreview);
        ivFileType = (ImageView) gridViewItemLayout.findViewById(R.id.ivFileType);
        LinearLayout layout = (LinearLayout) gridViewItemLayout.findViewById(R.id.llitembackground);
        // Reads the static selection list from FilesActivity, so that activity must have created
        // it before this grid binds. The background shows the tick, as a tap sets it, for every type.
        if (FilesActivity.selectedImagePosition.contains(position)) {

            layout.setBackgroundResource(R.drawable.gridviewitemselected);
            ivFileType.setImageResource(R.drawable.gridviewitem);
        } else {
            layout.setBackgroundResource(R.drawable.gridviewitem);
            ivFileType.setImageResource(R.drawable.ic_check);
        }


        // Name of the file this cell shows, taken from the same folder list getCount uses.
        String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position).getName();
        // Same extension rule as the folder grid and the collector.
        fileType = FilesCollecter.extensionOf(fileType);
        // Picture files leave the badge as the selection branch set it; video, mp3 and other types
        // overwrite it with a fixed drawable.
        switch (fileType) {
            case ".mp4":
            case ".3gp":
            case ".mkv":
            case ".flv":
            case ".avi":
                // For video files Glide decodes a frame from the file itself as the preview.
                Glide
                        .with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position))
                        .into(imagePreview);
                ivFileType.setImageResource(R.drawable.mp3_icon);
                break;
            case ".jpg":
            case ".png":
            case ".jpeg":
            case ".webp":
            case ".bmp":
            case ".gif":
                Glide
                        .with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position))

                        .into(imagePreview);
                break;
            case ".mp3":
                // An mp3 preview is the bundled icon, not anything read from the file.
                Glide
                        .with(context)
                        .load(R.drawable.mp3_icon)
                        .into(imagePreview);
                ivFileType.setImageResource(R.drawable.mp3_icon);
                break;
            default:
                // Any other extension shows the generic file icon as both preview and badge.
                Glide
                        .with(context)
                        .load(R.drawable.file_icon)
                        .into(imagePreview);
                ivFileType.setImageResource(R.drawable.file_icon);
                break;
        }

        return gridViewItemLayout;

    }
}
