// Stand-in for the image cropper library's crop screen (com.peldavia.utils.cropper
// .CropImageActivity), opened by CropImage.ActivityBuilder.start.
package com.peldavia.utils.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image of the intent's file uri in a {@link CropImageView} with a "Crop" button. The
 * button writes the cropped image as a JPEG over that file and returns RESULT_OK with its uri;
 * a failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception. Back cancels.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(getIntent().getData().getPath())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("CropImageActivity", "Cannot read " + getIntent().getData(), e);
        }
        if (bitmap == null) {
            finishWithError(new IOException("Cannot read image " + getIntent().getData()));
            return;
        }
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        cropImageView.setImageBitmap(bitmap);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        Uri uri = getIntent().getData();
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, uri));
        finish();
    }

    private void finishWithError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
