/*
 * Home screen: stores the application context for MainActivityContext, configures Universal Image
 * Loader once, and opens the gallery from its button.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrilin.ultra45xzoomtelescope.hdcamera.assas._Gallery_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before anything reads it; belrilin_FileeManager finds the pictures folder
        // through this context.
        MainActivityContext.setContext(getApplicationContext());
        // ImageLoader is process-wide, so only the first creation configures it and later ones
        // keep that setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, _Gallery_Activity.class));
            }
        });
    }
}
