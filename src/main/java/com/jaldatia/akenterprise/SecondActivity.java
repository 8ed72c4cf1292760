/*
 * Animates two WaveView views and then leaves for the inquiry screen. Each view gets a yellow
 * border, a square shape and yellow wave colours, and two WaveHelper objects are created on it and
 * started. A tap on tvtext opens a fixed web address in another app. The lwave listener and the
 * timer posted to handler both start InqueryActivity and finish this screen. onDestroy clears
 * handler so that the timer does not outlive the screen.
 */
package com.jaldatia.akenterprise;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;

/**
 * Animated screen that moves to InqueryActivity on a tap of lwave or after a delay.
 */
public class SecondActivity extends AppCompatActivity {
    Handler handler;
    WaveView wave,wave1;
    RelativeLayout lwave,lwave1;
    TextView tvtext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        wave=findViewById(R.id.wave);
        wave1=findViewById(R.id.wave1);
        wave.setBorder(1, Color.parseColor("#ffff00"));
        wave.setBorder(1, Color.parseColor("#ffff00"));
        wave.setBorder(1, Color.parseColor("#ffff00"));
        WaveHelper mWaveHelper =new WaveHelper(wave);
        mWaveHelper.start();
        wave.setShapeType(WaveView.ShapeType.SQUARE);
        wave.setWaveColor(
                Color.parseColor("#ffff00"),
                Color.parseColor("#ffff00"));
        // Like mWaveHelper, this helper wraps wave; wave1's two helpers follow below.
        WaveHelper mWaveHelper1 =new WaveHelper(wave);
        mWaveHelper1.start();
        wave.setShapeType(WaveView.ShapeType.SQUARE);
        wave.setWaveColor(
                Color.parseColor("#ffff00"),
                Color.parseColor("#ffff00"));
        wave1.setBorder(1, Color.parseColor("#ffff00"));
        wave1.setBorder(1, Color.parseColor("#ffff00"));
        wave1.setBorder(1, Color.parseColor("#ffff00"));
        WaveHelper mWaveHelper3 =new WaveHelper(wave1);
        mWaveHelper3.start();
        wave1.setShapeType(WaveView.ShapeType.SQUARE);
        wave1.setWaveColor(
                Color.parseColor("#ffff00"),
                Color.parseColor("#ffff00"));
        WaveHelper mWaveHelper4 =new WaveHelper(wave1);
        mWaveHelper4.start();
        wave1.setShapeType(WaveView.ShapeType.SQUARE);
        wave1.setWaveColor(
                Color.parseColor("#ffff00"),
                Color.parseColor("#ffff00"));
        lwave=findViewById(R.id.lwave);
        lwave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),InqueryActivity.class);
                startActivity(intent);
                // Finishing keeps this screen off the back stack, so Back from InqueryActivity
                // does not return here.
                SecondActivity.this.finish();
            }
        });
        tvtext=findViewById(R.id.tvtext);
        tvtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http Uri lets the system choose an app to show the page;
                // this screen stays open beneath it.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/"));
                startActivity(intent);
            }
        });
        handler=new Handler();
        // After 5000 ms (5 s) InqueryActivity is opened and this screen finishes. The handler keeps
        // the runnable pending until then, or until onDestroy drops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(getApplicationContext(),InqueryActivity.class);
                startActivity(intent);
                SecondActivity.this.finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message of this handler. So once a tap
        // has finished the screen, the timer no longer opens InqueryActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
