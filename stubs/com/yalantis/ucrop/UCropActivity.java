package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (the uCrop library is served by no registry), handing the cropping to the served
 * edmodo cropper: the image of the extra {@link #EXTRA_INPUT_URI} is shown in a CropImageView (with "Rotate" when the
 * options enable rotating); "Save" writes the cropped image to {@link #EXTRA_OUTPUT_URI} in the options' compression
 * format and answers RESULT_OK; back answers RESULT_CANCELED. Options it does not know (colours, texts) are ignored.
 */
public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        cropView = new CropImageView(this);
        cropView.setFixedAspectRatio(!extras.getBoolean("com.yalantis.ucrop.FreeStyleCrop", true));
        LinearLayout buttons = new LinearLayout(this);
        if (extras.getBoolean("com.yalantis.ucrop.RotateEnabled", true)) {
            Button rotate = new Button(this);
            rotate.setText("Rotate");
            rotate.setOnClickListener(v -> cropView.rotateImage(90));
            buttons.addView(rotate);
        }
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save(extras));
        buttons.addView(save);
        FrameLayout root = new FrameLayout(this);
        root.addView(cropView);
        root.addView(buttons, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM));
        setContentView(root);
        try (InputStream in = getContentResolver().openInputStream((Uri) extras.getParcelable(EXTRA_INPUT_URI))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new java.io.IOException("not an image");
            cropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void save(Bundle extras) {
        String format = extras.getString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        try (OutputStream out = getContentResolver().openOutputStream((Uri) extras.getParcelable(EXTRA_OUTPUT_URI))) {
            cropView.getCroppedImage().compress(Bitmap.CompressFormat.valueOf(format), 90, out);
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
