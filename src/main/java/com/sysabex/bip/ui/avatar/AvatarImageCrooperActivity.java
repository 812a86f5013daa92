/*
 * Decodes the photo named by the starting Intent and shows it in a cropper locked to a 1:1 frame.
 * A file that can't be decoded ends the screen with RESULT_CANCELED. Each tap on rotate turns the
 * image by 90 degrees, and crop hands the cropped bitmap to save, which writes it and finishes.
 */
package com.sysabex.bip.ui.avatar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.edmodo.cropper.CropImageView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picked photo (extra EXTRA_PHOTO_PATH) to a square for an avatar. Crop saves the square as a JPEG in the
 * app's cache and answers RESULT_OK with the file's address (the result's data, and EXTRA_PHOTO_PATH).
 */
public class AvatarImageCrooperActivity extends BaseFragmentActivity {
    public static final String EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_crooper);
        CropImageView cropImage = findViewById(R.id.CropImageView);
        // decodeFile returns null when the file can't be read or decoded, and the screen then
        // closes as cancelled.
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PHOTO_PATH));
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImage.setImageBitmap(photo);
        cropImage.setAspectRatio(1, 1);
        cropImage.setFixedAspectRatio(true);
        findViewById(R.id.Button_rotate).setOnClickListener(v -> cropImage.rotateImage(90));
        findViewById(R.id.Button_crop).setOnClickListener(v -> save(cropImage.getCroppedImage()));
    }

    private void save(Bitmap cropped) {
        // The timestamp in the name gives each crop its own file in the cache directory.
        File target = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            // JPEG at quality 90 of 100. An IOException while opening or writing the file cancels
            // the result.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The path goes out twice: as a file Uri in the data and as a plain path in the extra.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(target)).putExtra(EXTRA_PHOTO_PATH, target.getPath()));
        finish();
    }
}
