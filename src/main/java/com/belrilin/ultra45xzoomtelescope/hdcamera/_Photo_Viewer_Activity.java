/*
 * Shows one gallery file, picked by the "pos" extra as an index into belrilin_FileeManager's
 * oldest-first list, and deletes it when Delete is tapped.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrilin.ultra45xzoomtelescope.hdcamera.Belrilin_uti_Camera.belrilin_FileeManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class _Photo_Viewer_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        // A missing extra falls back to index 0, the oldest file.
        final int pos = getIntent().getIntExtra("pos", 0);
        // The result is set up front, so the caller receives newPosition equal to pos whether the
        // user deletes or just goes back.
        setResult(RESULT_OK, new Intent().putExtra("newPosition", pos));
        ImageLoader.getInstance().displayImage(belrilin_FileeManager.getInstance().getUriForPosition(pos),
                (ImageView) findViewById(R.id.photo));

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belrilin_FileeManager.getInstance().deleteFile(pos);
                finish();
            }
        });
    }
}
