/*
 * Binds a list of EmptyFolderData to ListView rows, each showing the trimmed folder path and a
 * checkbox that mirrors the item's is_select flag. Ticking a box writes the flag back to the
 * backing item, then rebuilds a list of path-only EmptyFolderSelectedData copies and publishes it
 * in RimanHelper.array_selected_empty_folders, where the delete step reads the current selection.
 * The adapter keeps the caller's list object rather than a copy, so items the caller adds or flags
 * show up after notifyDataSetChanged.
 */
package lanrotix.junkphotovideoremove.emptyfolder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.EmptyFolderData;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.EmptyFolderSelectedData;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.RimanHelper;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

//adapter class with array list view
public class AdapterClass
        extends BaseAdapter
{
    private String[] Date;

    private Context context;
    private Typeface text_font;
    /**
     * Scratch reference to the item bound by the latest getView call; each call overwrites it.
     */
    private EmptyFolderData empty_folders_data;
    private EmptyFolderSelectedData selected_data;
    /**
     * One list object is reused for every selection change and assigned to RimanHelper, so
     * clearing it here also empties the shared selection, and clearing the shared list empties
     * this one.
     */
    private ArrayList<EmptyFolderSelectedData> array_selected_data = new ArrayList<EmptyFolderSelectedData>();
    private ArrayList<EmptyFolderData> array_empty_folders = new ArrayList<EmptyFolderData>();
    private LayoutInflater mInflater;
    /**
     * adapter class constructor
     * @param ctx context
     * @param viewResourceId item layout resource
     * @param arrayEmptyFolders empty folders to show
     */
    //constructor
    public AdapterClass(Context ctx, int viewResourceId, ArrayList<EmptyFolderData> arrayEmptyFolders)
    {
        // Context and list are assigned before anything that can throw, so a failure loading the
        // font or inflater only leaves those two fields null.
        try{
            this.context = ctx;
            this.array_empty_folders = arrayEmptyFolders;

            text_font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @return int value
     */
    @Override
    public int getCount()
    {
        return this.array_empty_folders.size();
    }

    /**
     * @return EmptyFolderData
     */
    @Override
    public EmptyFolderData getItem(int position)
    {
        return this.array_empty_folders.get(position);
    }

    /**
     * @return long value
     */
    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    /**
     * @return List Of View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        // A new row is inflated only when the ListView has no recycled view; a recycled row reuses
        // the ViewHolder stored in its tag.
        if (convertView == null) {

            try{
                convertView = View.inflate(this.context, R.layout.item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }catch(Exception e) {
                e.printStackTrace();
            }

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        empty_folders_data = this.array_empty_folders.get(position);

        //Folder Path
        String folder_path = empty_folders_data.folder_path.trim();

        /*folder path*/
        viewHolder.path.setTypeface(this.text_font);
        viewHolder.path.setText(folder_path);

        /*selection checkbox*/
        viewHolder.chkb.setTag(position);
        viewHolder.chkb.setChecked(empty_folders_data.is_select);

        viewHolder.chkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The position is read from the tag at click time rather than captured, so the
                // listener stays correct after the view is recycled for another row.
                getSelectedDataByPosition((Integer)buttonView.getTag()).is_select = isChecked;

                GetSelectedData();
            }

        });

        return convertView;
    }

    /**
     * @return folder data at the given position
     */
    EmptyFolderData getSelectedDataByPosition (int position)
    {
        return getItem(position);
    }

    /**
     * @return list of selected folders
     */
    public ArrayList<EmptyFolderData> getIsSelect()
    {
        ArrayList<EmptyFolderData> array_selected_items = new ArrayList<EmptyFolderData>();

        // Scans the whole backing list, not just visible rows, so rows scrolled off screen keep
        // their selection.
        for (EmptyFolderData p : array_empty_folders)
        {
            if (p.is_select)
                array_selected_items.add(p);
        }

        return array_selected_items;
    }

    /**
     * get selected data
     */
    // get selected data
    private void GetSelectedData()
    {
        array_selected_data.clear();

        for (EmptyFolderData report : getIsSelect())
        {
            if (report.is_select){

                selected_data = new EmptyFolderSelectedData();

                //Folder path
                selected_data.folder_path = report.folder_path;

                array_selected_data.add(selected_data);
            }
        }

        // Replaces the shared reference on every change; with nothing ticked it points at the
        // emptied list, which the clean button treats as no selection.
        RimanHelper.array_selected_empty_folders = array_selected_data;

        if(array_selected_data.size() > 0)
            Log.e("Checked Size ::", String.valueOf(array_selected_data.size()));
    }

}
