/*
 * Displays the files listed by belrilin_FileeManager as a grid of square cells, three columns
 * upright and five when the display is rotated 90 or 270 degrees. A cell whose URI does not end in
 * "jpg" or "png" is treated as a video and shows an icon and its duration read with
 * MediaMetadataRetriever. Tapping a cell opens _Photo_Viewer_Activity at that position. On Android
 * M and above it uses a shared-element transition named "photo", and on return onActivityReenter
 * and the exit callback bring the grid to the position the viewer reports. The close button tries
 * an interstitial, gated by the same "HayYaNahe" flag, and finishes.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera.assas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belrilin.ultra45xzoomtelescope.hdcamera.Belrilin_uti_Camera.GridSpacingItemDecoration;
import com.belrilin.ultra45xzoomtelescope.hdcamera.Belrilin_uti_Camera.belrilin_FileeManager;
import com.belrilin.ultra45xzoomtelescope.hdcamera.MainActivityContext;
import com.belrilin.ultra45xzoomtelescope.hdcamera.R;
import com.belrilin.ultra45xzoomtelescope.hdcamera._Photo_Viewer_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class _Gallery_Activity extends AppCompatActivity {

    /**
     * First fully visible grid position, saved in onSaveInstanceState and restored in onCreate; -1
     * means unknown. It is also the fallback target when the viewer returns no "newPosition".
     */
    private int lastFirstVisiblePosition = -1;

    private static String LASTPOS = "lastPos";

    private GalleryAdapter adapter;

    /**
     * Position the viewer returned to, waiting for the exit shared-element mapping; -1 means
     * nothing is pending.
     */
    private int newSharedPos = -1;

    /**
     * One retriever is reused for every video cell bound, and it is released in onDestroy.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * Screen width in pixels, split evenly between the columns to size each cell.
     */
    private int screenWidth;

    private int spanCount = 3;

    private GridLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // REMOVE TITLE BAR TOP ACTIVITIES
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        initScreenWidth();
        mInterAds = new InterstitialAd(this);
        mInterAds.setAdUnitId(getResources().getString(R.string.Intertitial));
        requestNewInterstitial();
        mInterAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        // Closing tries the interstitial first, then finishes this activity.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayInterstitial();
                finish();
            }
        });
        // On recreation the saved position replaces the default -1, so onResume does not recompute
        // it.
        if (savedInstanceState != null) {
            lastFirstVisiblePosition = savedInstanceState.getInt(LASTPOS, -1);
        }



        spanCount = 3; // 3 columns
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // A sideways rotation gives more width, so the grid uses 5 columns instead of 3; the cell
        // size follows through spanCount.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            spanCount = 5;
        }
        RecyclerView recView = findViewById(R.id.recView);
        recView.setHasFixedSize(true);
        manager = new GridLayoutManager(this, spanCount);
        recView.setLayoutManager(manager);

        adapter = new GalleryAdapter();
        recView.setAdapter(adapter);
        recView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 10, false));

        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The returning transition is mapped only when a position is pending, and it is
                // reset to -1 so a later transition does not reuse it.
                if (newSharedPos > -1) {
                    sharedElements.put("photo", manager.findViewByPosition(newSharedPos));
                    newSharedPos = -1;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the manager reports a deletion, the flag is cleared and the whole grid is rebound,
        // since any position after the deleted file has shifted.
        if (belrilin_FileeManager.getInstance().fileDeleted) {
            belrilin_FileeManager.getInstance().fileDeleted = false;
            adapter.notifyDataSetChanged();
        }

        if (lastFirstVisiblePosition == -1) {
            // Without a known position, the grid aims near the end of the list; for example, with
            // 10 files it uses position 7.
            lastFirstVisiblePosition = belrilin_FileeManager.getInstance().getFilesCount() - 3;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        // The grid scrolls first so the returning cell exists when onMapSharedElements looks it up
        // through the manager.
        newSharedPos = data.getIntExtra("newPosition", lastFirstVisiblePosition);
        manager.scrollToPosition(newSharedPos);
    }

    public void initScreenWidth() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current first fully visible position is stored so a recreated activity starts from
        // the same spot.
        lastFirstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
        outState.putInt(LASTPOS, lastFirstVisiblePosition);
    }

    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new RegularViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_gallery, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RegularViewHolder rHolder = (RegularViewHolder) viewHolder;
            String fileUri = belrilin_FileeManager.getInstance().getUriForPosition(position);
            Log.e("File Ka URl", "" + fileUri);
            ImageLoader.getInstance().displayImage(fileUri, rHolder.img);
            // Image or video is decided only by the URI suffix: anything other than "jpg" or "png"
            // gets the video icon and duration.
            if (fileUri.endsWith("jpg") || fileUri.endsWith("png")) {
                rHolder.iconVideo.setVisibility(View.GONE);
                rHolder.txtLength.setVisibility(View.GONE);
            } else {
                rHolder.iconVideo.setVisibility(View.VISIBLE);
                rHolder.txtLength.setVisibility(View.VISIBLE);

                try {
                    Uri uri = Uri.parse(fileUri);
                    retriever.setDataSource(MainActivityContext.getContext(), uri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // The label is set to zeros first, so if parsing the duration throws, the cell
                    // still shows "00:00".
                    rHolder.txtLength.setText("00:00");

                    // Milliseconds are split into hours, minutes and seconds by whole division.
                    // For example, 3725000 ms gives 3725 s, so 1 hour, 125 s left, 2 minutes and 5
                    // seconds, shown as "01:02:05"; 65000 ms shows as "01:05".
                    long videoLengthInMilliSecond = Long.parseLong(duration);
                    long videoLengthInSecond = videoLengthInMilliSecond / 1000;
                    long hours = videoLengthInSecond / 3600;
                    long temp = videoLengthInSecond - (hours * 3600);
                    long mins = temp / 60;
                    temp = temp - (mins * 60);
                    long secs = temp;

                    String strMin;
                    String strSec;


                    // Minutes and seconds below 10 get a leading zero so each part is always two
                    // digits.
                    if (mins < 10) {
                        strMin = String.format(Locale.US, "0%d", mins);
                    } else {
                        strMin = String.valueOf(mins);
                    }

                    if (secs < 10) {
                        strSec = String.format(Locale.US, "0%d", secs);
                    } else {
                        strSec = String.valueOf(secs);
                    }

                    if (hours == 0) {

                        rHolder.txtLength.setText(strMin + ":" + strSec);
                    }
                    else {
                        // The hours part appears only for videos of an hour or more, also
                        // zero-padded below 10.
                        rHolder.txtLength.setText((hours < 10 ? "0" : "") + hours + ":" + strMin + ":" + strSec);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The position is stored on the view so the click listener reads the position of the
            // current binding, since holders are recycled.
            rHolder.img.setTag(position);
            rHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_Gallery_Activity.this, _Photo_Viewer_Activity.class);
                    intent.putExtra("pos", (Integer) v.getTag());
                    Bundle options;
                    // On M and above the viewer is started for a result with request code 100 and
                    // the "photo" transition, which lets onActivityReenter run on return; older
                    // versions start it plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        options = ActivityOptionsCompat.makeSceneTransitionAnimation(_Gallery_Activity.this,
                                v, "photo").toBundle();
                        startActivityForResult(intent, 100, options);
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count is read from the manager on every call, so the grid follows its
            // current file list.
            return belrilin_FileeManager.getInstance().getFilesCount();
        }


        private class RegularViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView txtLength;
            ImageView iconVideo;

            RegularViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                iconVideo = itemView.findViewById(R.id.iconVideo);
                txtLength = itemView.findViewById(R.id.txtLength);
                // Each cell is square: its width is the screen width divided by the column count,
                // for example 1080 / 3 = 360 pixels, and its height is set equal to it.
                img.getLayoutParams().width = screenWidth / spanCount;
                img.getLayoutParams().height = img.getLayoutParams().width;
            }
        }
    }

    InterstitialAd mInterAds;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Each load uses a newly built default request; after a close the listener calls this
        // again.
        mInterAds.loadAd(adRequest);
    }

    private void displayInterstitial() {
        SharedPreferences prefs1 = getApplication().getSharedPreferences(
                "HayYaNahe", MODE_PRIVATE);
        // A missing key reads as true, so the interstitial is shown only when it has loaded and no
        // purchase has stored false.
        Boolean hideads = prefs1.getBoolean("value", true);
        if (hideads) {
            if (mInterAds.isLoaded()) {
                mInterAds.show();
            }
        }
    }

    @Override
    public void onBackPressed() {

    }
}
