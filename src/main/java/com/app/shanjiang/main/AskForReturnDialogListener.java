/*
 * Handles the choice made in a photo dialog on the return-request screen. Option 1 launches the
 * camera to write into a fresh temp file; any other option opens the in-app album picker. Both
 * paths start an activity for a result: code 1 for the camera and 0 for the album, so the
 * activity's result handling must tell them apart. The photo count is recorded after either path.
 */
package com.app.shanjiang.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.photo.SelectPhotoActivity;
import com.app.shanjiang.util.PictureUtil;

import java.io.File;

class AskForReturnDialogListener implements DialogInterface.OnClickListener {
    final AskForReturnActivity activity;

    AskForReturnDialogListener(AskForReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            try {
                // The suffix is the calling thread's CPU time in milliseconds, not wall-clock
                // time.
                activity.localTempImgFileName = "upload_img_" + SystemClock.currentThreadTimeMillis();

                File file = PictureUtil.createImageFile(activity.localTempImgDir, activity.localTempImgFileName);
                activity.mCurrentPhotoPath = file.getAbsolutePath();
                // Both fields hold the absolute path of the file the camera is asked to write to.
                activity.photoPath = activity.mCurrentPhotoPath;
                Uri imageUri = Uri.fromFile(file);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.putExtra("orientation", 0);
                activity.startActivityForResult(takePictureIntent, 1);
            } catch (ActivityNotFoundException e) {
                // The exception comes from startActivityForResult when no app handles the capture
                // intent, and it is turned into a long toast.
                Toast.makeText(activity, activity.getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();
            }
        } else {
            MainApp.topPicNum = 4 - 0;
            Intent albumPickIntent = new Intent(activity.context, SelectPhotoActivity.class);
            activity.startActivityForResult(albumPickIntent, 0);
        }
        // 记录用户照片数量
        MainApp.getAppInstance().setPhotoNum(activity.pathList.size());
    }
}
