/*
 * Shows the files of one folder in a grid, lets the user tap cells to select or deselect them, and
 * passes the selected positions to RestoreToGallery. The folder index comes from the intent extra
 * "position", or from saved state on recreation, and picks which key of FilesCollecter's grouped
 * map the grid adapter reads. The selection lives in a static list that ImagesActivityItemAdapter
 * reads while binding cells, so onCreate creates it before any adapter is set. Starting a restore
 * with a selection also sets the "ActivateRate" preference to true.
 */
package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lanrotix.junkphotovideoremove.R;

import java.util.ArrayList;

public class FilesActivity extends AppCompatActivity implements View.OnClickListener {
    private GridView gvRestoreImage;
    private int position;
    public View view1;
    /**
     * Static so the adapter can read it; recreated empty on every onCreate, so selections never
     * carry over from an earlier visit.
     */
    public static ArrayList<Integer> selectedImagePosition;
    private TextView tvRestore;
    private LinearLayout llBackImages;
    private Boolean activateRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);
        selectedImagePosition = new ArrayList<>();
        bindView();

        // Here position still holds its default 0, because the extras are read below; the adapter
        // is set again once position is known.
        gvRestoreImage.setAdapter(new ImagesActivityItemAdapter(this, position));
        gvRestoreImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap toggles the cell: tapping index 3 adds it and shows the selected
                // background, and a second tap removes it and restores the plain one.
                if (selectedImagePosition.contains(position)) {
                    // The Integer cast makes remove() drop the value 3 rather than the element at
                    // index 3, which on a one-element list would throw.
                    selectedImagePosition.remove((Integer) position);
                    view.setBackgroundResource(R.drawable.gridviewitem);
                } else {
                    selectedImagePosition.add(position);
                    view.setBackgroundResource(R.drawable.gridviewitemselected);
                }
            }
        });
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // -1 marks an intent with no extras.
                position = -1;
            } else {
                position = extras.getInt("position");

            }
        } else {
            // Read back as a Serializable and unboxed; onSaveInstanceState stores it.
            position = (int) savedInstanceState.getSerializable("position");
        }

        gvRestoreImage.setAdapter(new ImagesActivityItemAdapter(this, position));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity reopens the same folder.
        outState.putInt("position", position);
    }

    @Override
    public void onResume() {
        super.onResume();

        activateRate = MSharedPreferencesManager.getDefaults("ActivateRate",
                FilesActivity.this);
    }


    /**
     * Must run before any adapter is set, since it assigns gvRestoreImage; both click targets are
     * routed to onClick.
     */
    private void bindView() {
        gvRestoreImage = (GridView) findViewById(R.id.gvRestoreImage);
        tvRestore = (TextView) findViewById(R.id.tvRestore);
        tvRestore.setOnClickListener(this);
        llBackImages = (LinearLayout) findViewById(R.id.llBackImages);
        llBackImages.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRestore:
                // A restore needs at least one selected cell; with none, only a toast is shown.
                if (selectedImagePosition.isEmpty()) {
                    Toast.makeText(getBaseContext(),"Please select images to restore !", Toast.LENGTH_LONG).show();
                } else {

                    MSharedPreferencesManager.setDefaults("ActivateRate", true, getBaseContext());
                    // Passes the static selection list itself, along with the folder index, to
                    // RestoreToGallery.
                    new RestoreToGallery(getBaseContext(), position, selectedImagePosition, this).execute();
                }
                break;
            case R.id.llBackImages:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

}
