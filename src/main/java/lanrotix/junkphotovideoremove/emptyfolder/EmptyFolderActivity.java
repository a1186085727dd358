/*
 * Lists empty directories under external storage and deletes the ones the user ticks.
 * FillEmptyFolderList clears the rows and the shared selection, then walks storage on an AsyncTask
 * with the recursive CollectEmptyFolders and hands the results to the adapter when the walk ends.
 * The clean button asks for confirmation, waits three seconds, then DeleteFunction removes each
 * selected path and posts message 0 so data_handler starts a fresh scan. The selection reaches the
 * button through RimanHelper.array_selected_empty_folders, which AdapterClass row listeners fill.
 * Each resume also loads a Facebook interstitial and tries to show it two seconds later until one
 * has been dismissed.
 */
package lanrotix.junkphotovideoremove.emptyfolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lanrotix.junkphotovideoremove.R;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.EmptyFolderData;
import lanrotix.junkphotovideoremove.emptyfolder.Subfile.RimanHelper;
import lanrotix.junkphotovideoremove.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class EmptyFolderActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout selectAll;
    private TextView text_selectAll;
    private CheckBox select_check;
    private ListView folderList;
    private LinearLayout loader;
    private ImageView CleanBtn;

    private EmptyFolderData empty_folders_data;
    private AdapterClass adpt;
    private ArrayList<EmptyFolderData> array_empty_folders = new ArrayList<EmptyFolderData>();
    // Filled by CollectEmptyFolders on the scan's own thread; the rows get it once the scan is done.
    private ArrayList<EmptyFolderData> array_scanned_folders;
    public static ArrayList<String> CleanfolderList;

    /**
     * Holds "Checking: " plus the directory most recently visited; it is written on the scan
     * thread.
     */
    private String now;
    //handler Declaration
    private Handler data_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Only message 0 does anything; 99, which DeleteFunction sends when nothing was
            // selected, falls through and is ignored.
            switch (msg.what) {

                case 0:

                    Log.e("Response ::", "Member Data...");

                    FillEmptyFolderList();

                    break;
            }
        }

    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.CleanBtn:

                // Row checkbox listeners publish the ticked folders here; every rescan empties it.
                if (RimanHelper.array_selected_empty_folders.size() > 0) {


                       final Dialog dialog = new Dialog(EmptyFolderActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.deletefolderdialog);

                    // Not cancelable, so only the two buttons close the dialog.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    Button btnno, btnyes;
                    btnno = (Button) dialog.findViewById(R.id.btn_no);
                    btnno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });

                    btnyes = (Button) dialog.findViewById(R.id.btn_yes);
                    btnyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loader appears at once, the dialog closes right away, and
                            // deletion starts 3000 ms later; DeleteFunction's onPostExecute hides
                            // the loader again.
                            loader.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    new DeleteFunction().execute();

                                }
                            }, 3000);

                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(this, "Please Select Empty Folder First", Toast.LENGTH_SHORT).show();
                }

                break;


        }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder);

        bindview();
    }

    private void bindview() {

        selectAll = (LinearLayout) findViewById(R.id.selectAll);
        text_selectAll = (TextView) findViewById(R.id.text_selectAll);
        select_check = (CheckBox) findViewById(R.id.select_check);
        folderList = (ListView) findViewById(R.id.folderList);
        loader = (LinearLayout) findViewById(R.id.loader);
        CleanBtn = (ImageView) findViewById(R.id.CleanBtn);
        CleanBtn.setOnClickListener(this);

        CleanfolderList = new ArrayList<String>();

        //Fill Empty Folder data ...
        FillEmptyFolderList();

        select_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == true) {
                    selectAll();
                } else {
                    deselectAll();
                }
            }
        });

    }

    /**
     * Only flags are changed here; when a rebound row checkbox changes state, its listener
     * republishes the selection built from the whole list.
     */
    private void selectAll() {

        for (int i = 0; i < array_empty_folders.size(); i++) {
            array_empty_folders.get(i).is_select = true;
        }

        adpt.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (int i = 0; i < array_empty_folders.size(); i++) {
            array_empty_folders.get(i).is_select = false;
        }

        adpt.notifyDataSetChanged();
    }


    /**
     * Add data in array_empty_folders
     */
    protected void FillEmptyFolderList() {


        // Both lists are reset before the scan starts, so rows and selection stay empty until the
        // new results arrive.
        this.array_empty_folders.clear();
        RimanHelper.array_selected_empty_folders.clear();

        File f = Environment.getExternalStorageDirectory();
        final String location = f.toString();

        // The walk covers all of external storage, so it runs off the main thread; the rows stay
        // empty until it is done.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Results go to a separate list built on the worker thread, so the adapter's list
                // is not modified while the ListView may be reading it.
                array_scanned_folders = new ArrayList<EmptyFolderData>();
                CollectEmptyFolders(location);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after the walk; adpt is already set because the adapter
                // is created below before this method returns.
                array_empty_folders.addAll(array_scanned_folders);
                adpt.notifyDataSetChanged();
                select_check.setChecked(false);
            }
        }.execute();

        if (array_empty_folders != null) {

            //Set data in adapter and set in list
            adpt = new AdapterClass(EmptyFolderActivity.this, R.layout.item, array_empty_folders);
            folderList.setAdapter(adpt);

        }
        // On a rescan the listener is attached, so if the box was ticked this fires deselectAll,
        // which needs the adapter assigned just above.
        select_check.setChecked(false);


    }

    // recursively collect empty folders below path
    public void CollectEmptyFolders(String path) {
        // Recursion stops at a null path and skips any path ending in /Android/data or LOST.DIR
        // along with everything under it.
        if (path == null || path.endsWith("/Android/data") || path.endsWith("LOST.DIR"))
            return;


        now = "Checking: " + path;

        File f = new File(path);
        // listFiles returns null for a path that is not a directory or cannot be listed; such
        // paths add nothing.
        File[] files = f.listFiles();

        Log.d("EFC", "Check: " + path);

        if (files != null) {
            // Only a directory with zero entries counts. For example, if /a holds only the empty
            // folder /a/b, just /a/b is recorded; /a appears only on the rescan after b is
            // deleted.
            if (files.length == 0) {
                Log.e("Empty Folder :- ", new File(path).getName());

                empty_folders_data = new EmptyFolderData();

                empty_folders_data.folder_path = new File(path).getAbsolutePath();


                array_scanned_folders.add(empty_folders_data);

            } else {
                for (File file : files) {

                    // The scan descends only into subdirectories the app can both read and write;
                    // others, and all their contents, are skipped.
                    if (file.isDirectory() && file.isFile() == false && file.canRead() && file.canWrite())
                        CollectEmptyFolders(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(EmptyFolderActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //Asyntask Class For Delete selected empty folders
    public class DeleteFunction extends AsyncTask<String, Void, String> {


        @Override
        public String doInBackground(String... args) {

            // A null or empty selection sends 99, which the handler ignores, so no rescan happens;
            // the loader is still hidden afterwards.
            if (RimanHelper.array_selected_empty_folders == null)
                data_handler.sendMessage(data_handler.obtainMessage(99));
            else if (RimanHelper.array_selected_empty_folders.size() > 0) {

                // The size is read once, so the loop covers the selection as it stood when
                // deletion began.
                for (int i = 0, array_size = RimanHelper.array_selected_empty_folders.size(); i < array_size; i++) {
                    File dir = new File(RimanHelper.array_selected_empty_folders
                            .get(i).folder_path.trim());

                        // File.delete removes a directory only if it is empty, so a folder that
                        // gained entries since the scan stays; the result is not checked.
                        dir.delete();

                }

                // The rescan starts on the handler's thread because it resets the list that the
                // adapter uses.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } else {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread and hides the loader shown when deletion was confirmed.
            loader.setVisibility(View.GONE);

        }
    }



    //interstitial ad
    private InterstitialAd interstitialAdFB;

    private void loadFBInterstitialAd() {
         // The placement id comes from the fb_interstitial string resource.
         interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(Ad ad) { }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal the next ad starts loading, any pending auto-show is
                // cancelled, and flag stops later resumes from scheduling another one.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                flag=true;
            }

        });

        interstitialAdFB.loadAd();
    }


    //show Ad after 2 sec.

    Handler handler = new Handler();
    Runnable runnable =new Runnable()
    {
        public void run() {
            showFBInterstitial1();
        }
    };

    /**
     * Becomes true after the first interstitial is dismissed and is never reset in this activity.
     */
    private boolean flag=false;



    private void showFBInterstitial1() {

        // An ad that has not finished loading is not shown, and this attempt is not repeated.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a new InterstitialAd and replaces the previous reference.
        loadFBInterstitialAd();
        if (!flag) {
            // The ad appears only if it finishes loading within these 2000 ms.
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume schedules it again.
        handler.removeCallbacks(runnable);
    }


}
