/*
 * Fills a ViewPager with the document image that CoreFactory.Funcs() currently holds, using a
 * one-page FullScreenImageAdapter and the "position" extra, which defaults to 0. The inner task
 * fetches the image for a VerificationDocument off the main thread through
 * Funcs().retrieveDocumentImage. If Funcs() then holds an image, the task rebuilds the adapter and
 * re-selects the stored position. The image, adapter and pager fields are shared by onCreate and
 * the task's onPostExecute.
 */
package com.peldavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.peldavia.core.CoreFactory;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

// Shows the current document image full screen in a ViewPager
public class FullScreenViewActivity extends Activity {

    private FullScreenImageAdapter adapter;
    public Drawable image;
    private ViewPager viewPager;
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        viewPager = findViewById(R.id.pager_full);

        Intent i = getIntent();
        position = i.getIntExtra("position", 0);

        // The image may be null if none has been retrieved yet. In that case the page's image view
        // is left empty.
        image= CoreFactory.Funcs().getDocumentImage();
        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                image);

        viewPager.setAdapter(adapter);
        // The adapter has a single page, so only position 0 names a real page.
        viewPager.setCurrentItem(position);
    }


    public class ImagePreview_VerificationTask extends AsyncTask<Void, Void, Boolean> {

        private VerificationDocument mDocument;
        private String mQuery;
        private Context mContext;

        public ImagePreview_VerificationTask(Context context, String search, VerificationDocument document) {

            mContext = context;
            mQuery = search;
            mDocument = document;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {

                Log.d(BuildConfig.TAG, "FullPreviewActivity >> Start ImagePreview task...");
                CoreFactory.Funcs().retrieveDocumentImage(mDocument);
                // Success means Funcs() holds a non-null image after the retrieval, not that this
                // call produced it.
                if (CoreFactory.Funcs().getDocumentImage() != null)
                    return true;
                else
                    return false;

            } catch (Exception e) {
                Log.e("Error", "FullPreviewActivity >> ImagePreview Document task Catched Exception: "+e.getMessage());
                Log.getStackTraceString(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // This runs on the main thread, so the pager can be replaced here. The image is read
            // again from Funcs(), which is why the null check repeats.
            if (success) {
                // The pager is rebuilt with the document image that the task fetched.
                if (CoreFactory.Funcs().getDocumentImage() != null)
                {

                    Log.d(BuildConfig.TAG,"FullPreviewActivity >> ImagePreview Document task DONE!");
                    int currentOrientation = mContext.getResources().getConfiguration().orientation;
                    image = CoreFactory.Funcs().getDocumentImage();
                    adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,image);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(position);
                }
            } else {
                Log.d(BuildConfig.TAG, "FullPreviewActivity >> ImagePreview task No Success!");
            }
        }

        @Override
        protected void onCancelled() {
            Log.d(BuildConfig.TAG,"VerificationPreviewActivity >> ImagePreview task No Success, cancelled!");
        }
    }
}
