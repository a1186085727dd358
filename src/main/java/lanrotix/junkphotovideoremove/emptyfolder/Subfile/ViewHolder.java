/*
 * Keeps a row's path label and checkbox, found once by id in the given view, so a reused row need
 * not search for them again.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import lanrotix.junkphotovideoremove.R;

public class ViewHolder {
    public TextView path;
    public CheckBox chkb;
    public ViewHolder(View view){
        path=(TextView)view.findViewById(R.id.path);
        chkb=(CheckBox)view.findViewById(R.id.item_row_chk);
    }
    }
