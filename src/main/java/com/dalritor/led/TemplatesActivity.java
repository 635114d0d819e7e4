package com.dalritor.led;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.dalritor.led.view.MarqueeViewH;
import com.seldeno.sdk.channel.csj.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.TemplateAdapter;
import app.ads.csj.ConfigDialogHolder;
import app.main.OpenSettingClickListener;
import app.main.TemplatesConfigCallback;
import app.main.TemplatesSplashAdListener;
import app.view.marquee.MarqueeRestartRunnable;

/**
 * The list of templates to start from. With ads on, ad rows sit at positions 3 and 5, a splash
 * ad covers the list at first, and a reward video is loaded for the gate on later taps. A tap
 * opens its template on the marquee screen.
 */
public class TemplatesActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);
        splashContainer = findViewById(R.id.splash_container);
        findViewById(R.id.setting).setOnClickListener(new OpenSettingClickListener(this));

        ArrayList<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.templates)));
        if (ConfigDialogHolder.adShown) {
            // Inserted in order, which puts the ad rows at 3 and 5 with one template between.
            // add(5) needs at least four templates, or it throws IndexOutOfBoundsException.
            items.add(3, "ad");
            items.add(5, "ad");
        }
        RecyclerView list = findViewById(R.id.template_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each preview starts scrolling once its row is on screen.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                MarqueeViewH marquee = view.findViewById(R.id.marquee);
                // Posted 10 ms later, so the preview restarts after its row is attached. Rows
                // without a marquee view are skipped.
                if (marquee != null) marquee.postDelayed(new MarqueeRestartRunnable(marquee), 10);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // The callback holds no config; it only links the rows back to this activity.
        list.setAdapter(new TemplateAdapter(items, new TemplatesConfigCallback(this, null)));

        if (ConfigDialogHolder.adShown) {
            TTAdManagerHolder.init(this, "YOUR_APP_ID");
            AdSlot slot = new AdSlot.Builder().setCodeId("YOUR_CODE_ID").setSupportDeepLink(true).build();
            // The splash ad gets up to 10 000 ms to load.
            TTAdManagerHolder.get().createAdNative(this).loadSplashAd(slot, new TemplatesSplashAdListener(this), 10_000);
            ConfigDialogHolder.loadRewardAd(this);
        } else {
            // Without ads the splash cover is hidden at once, so the list shows.
            splashContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Counts a use and opens the template on the marquee screen.
     */
    public void openTemplate(ConfigH config) {
        SharedPreferences prefs = getSharedPreferences("appconfig", MODE_PRIVATE);
        // A read-then-write of the count; every open adds one, including repeats of the same
        // template.
        prefs.edit().putInt("useTimes", prefs.getInt("useTimes", 0) + 1).apply();
        startActivity(new Intent(this, MainActivity.class).putExtra(EXTRA_CONFIG, config));
    }
}
