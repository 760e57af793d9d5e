package com.prinorix.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.estrellatv.R;

import app.ui.actions.LocaleBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page each, swiped through in the order given: an image post's
 * pictures or a single image that the router opens.
 */
public class GalleryActivity extends LocaleBaseActivity {
    public static final String PARAM_URLS = "param_urls";

    /**
     * Opens the gallery on the first of the image URLs.
     */
    public static void start(Context context, List<String> urls) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(PARAM_URLS, new ArrayList<>(urls));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(PARAM_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_gallery);
        ViewPager pager = findViewById(R.id.galleryPager);
        pager.setAdapter(new GalleryPagerAdapter(urls));
    }
}
