/*
 * Builds the launch screen: one control starts the empty-folder cleaner, and a grid shows what a
 * scan of external storage finds in hidden folders. The scan runs on the main thread in onCreate,
 * before the adapter is set, so FilesCollecter's static lists are full when the grid first asks
 * for tiles. A tapped tile passes only its grid position to FilesActivity, which looks the folder
 * up at that index.
 */
package lanrotix.junkphotovideoremove.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.emptyfolder.EmptyFolderActivity;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.FilesActivity;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.FilesCollecter;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.GridViewImageAdapter;

/**
 * Launcher: opens the empty-folder cleaner and shows one tile per hidden media folder.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.emptyFolderBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, EmptyFolderActivity.class));
            }
        });

        // This clears and refills the shared static lists, so each creation of this screen rescans
        // storage from its root.
        FilesCollecter.collectHiddenFiles(Environment.getExternalStorageDirectory());
        GridView gvFolders = (GridView) findViewById(R.id.gvFolders);
        gvFolders.setAdapter(new GridViewImageAdapter(this));
        gvFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "position" extra is the tile index. It stays valid only while hashMapKeys
                // keeps the order it had when the grid was filled.
                startActivity(new Intent(MainActivity.this, FilesActivity.class).putExtra("position", position));
            }
        });
    }
}
