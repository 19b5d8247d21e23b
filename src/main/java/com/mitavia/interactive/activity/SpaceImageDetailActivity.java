/*
 * Shows a zoomable image decoded from a Base64 string passed in the "IMG_URL" extra, loaded into a
 * ZoomImageView by Glide.
 */
package com.mitavia.interactive.activity;

import android.os.Bundle;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.interactive.R;
import com.mitavia.interactive.widgets.ZoomImageView;

public class SpaceImageDetailActivity extends BusBackableBaseActivity {

    private ZoomImageView mZoomImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_image_detail);
        setTitle(ResUtils.getString(R.string.interactive_opinion_imagedetial_title));
        findViewById();
        init();
    }

    private void findViewById() {
        mZoomImageView = (ZoomImageView) findViewById(R.id.interactive_scale_view);
    }

    private void init() {
        String imgUrl = getIntent().getStringExtra("IMG_URL");
        // Despite its key, the extra holds Base64 image data, and the decoded byte array is handed
        // to Glide as the model.
        Glide.with(this).load(Base64.decode(imgUrl, Base64.DEFAULT)).into(mZoomImageView);
    }
}
