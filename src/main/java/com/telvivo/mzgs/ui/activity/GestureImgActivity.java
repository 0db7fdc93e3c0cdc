package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.GestureViewPagerAdapter;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Views;

import java.util.ArrayList;

/**
 * Full-screen, zoomable images of a grid (started by Apps.goGestureImg): "entities" holds the
 * grid's images and "pos" the tapped one, which shows first. Swiping pages through them; the
 * counter shows which one is on screen.
 */
public class GestureImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acti_gesture_img);

        final ArrayList<Img> imgs = Intents.getSerialData(getIntent(), "entities");
        int pos = getIntent().getIntExtra("pos", 0);
        final TextView index = Views.find(this, R.id.index);
        ViewPager vp = Views.find(this, R.id.vp);
        vp.setAdapter(new GestureViewPagerAdapter(vp, imgs));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText(getString(R.string.fs_img_index, position + 1, imgs.size()));
            }
        });
        vp.setCurrentItem(pos, false);
        index.setText(getString(R.string.fs_img_index, vp.getCurrentItem() + 1, imgs.size()));
    }
}
