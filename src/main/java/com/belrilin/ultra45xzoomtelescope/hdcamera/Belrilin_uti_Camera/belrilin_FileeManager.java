/*
 * Lists the .jpg, .png and .mp4 files in the app's external pictures folder, oldest first, and
 * uses an index into that list to count them, build a file URI or delete one. Every call re-lists
 * the folder, so an index names whichever file sits there now. The folder is reached through
 * MainActivityContext, so MainActivity must have been created first.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera.Belrilin_uti_Camera;

import android.os.Environment;

import com.belrilin.ultra45xzoomtelescope.hdcamera.MainActivityContext;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public class belrilin_FileeManager {
    /**
     * Created by the first getInstance call and shared afterwards.
     */
    private static belrilin_FileeManager instance;

    /**
     * Holds the result of the last deleteFile, false when File.delete failed.
     */
    public boolean fileDeleted;

    public static belrilin_FileeManager getInstance() {
        if (instance == null) {
            instance = new belrilin_FileeManager();
        }
        return instance;
    }

    // the photos and videos in the app's pictures folder, oldest first
    private File[] getFiles() {
        File[] files = MainActivityContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The extension match is case-sensitive, so .JPG is left out.
                        return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4");
                    }
                });
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    public int getFilesCount() {
        return getFiles().length;
    }

    public String getUriForPosition(int position) {
        return "file://" + getFiles()[position].getAbsolutePath();
    }

    public void deleteFile(int position) {
        fileDeleted = getFiles()[position].delete();
    }
}
