// Stand-in for com.youyi.yychosesdk (YY photo chooser SDK): transparent screen that runs the camera or gallery and
// hands the pictures, saved as files in app storage, to YYChoseSDK's listener (written for this project from its call sites).
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YYChoseActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_COUNT = "count";
    private YYChoseSDK.OnSelectListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = YYChoseSDK.sListener;
        YYChoseSDK.sListener = null;
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
            if (!getIntent().getBooleanExtra(EXTRA_GIF, false)) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            done(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Photo> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = getFilesDir();
                }
                Bundle extras = data.getExtras();
                if (extras != null && extras.get("data") instanceof Bitmap) {
                    // The camera returns its picture in the result when no output file is given.
                    File file = new File(dir, "yy_" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    ((Bitmap) extras.get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();
                    photos.add(new Photo(file.getAbsolutePath()));
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    int max = getIntent().getIntExtra(EXTRA_COUNT, 1);
                    for (int i = 0; clip != null && i < clip.getItemCount() && uris.size() < max; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                    if (uris.isEmpty() && data.getData() != null) {
                        uris.add(data.getData());
                    }
                    for (int i = 0; i < uris.size(); i++) {
                        File file = new File(dir, "yy_" + System.currentTimeMillis() + "_" + i + ".img");
                        InputStream in = getContentResolver().openInputStream(uris.get(i));
                        OutputStream out = new FileOutputStream(file);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        out.close();
                        photos.add(new Photo(file.getAbsolutePath()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                photos.clear();
            }
        }
        done(photos);
    }

    private void done(ArrayList<Photo> photos) {
        if (mListener != null) {
            if (photos == null || photos.isEmpty()) {
                mListener.onCancel();
            } else {
                mListener.onResult(photos, true);
            }
            mListener = null;
        }
        finish();
    }
}
