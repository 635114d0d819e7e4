/*
 * onCreate wires the whole screen. It reads the config from the intent, falling back to a default,
 * and gives it to the marquee. It chooses a colour or video background, loads four animations and
 * builds the listener and task objects, each given this activity. Those objects share state with
 * the screen through its public fields, such as the views, the animations, uiVisible and the two
 * timestamps. The screen starts scrolling after 10 ms and the two hide timers after one second.
 */
package com.dalritor.led;

import android.view.Gravity;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalritor.led.view.BackGroundContainer;
import com.dalritor.led.view.MarqueeView;
import com.dalritor.led.widget.SettingView;

import app.main.HideViewAnimationListener;
import app.main.LaunchAnimationListener;
import app.main.LockToggleClickListener;
import app.main.MainActivityHolder;
import app.main.MainAnimationEndListener;
import app.main.MainAutoHideTask;
import app.main.MainFocusChangeListener;
import app.main.MainImageHideTask;
import app.main.MainInputClickListener;
import app.main.MainTextWatcher;
import app.main.MainViewAnimationListener;
import app.main.OutmostContainerClickListener;
import app.main.PanelToggleClickListener;
import app.ui.settings.OverlayContainer;
import app.util.CommonUtils;
import app.view.marquee.MarqueeScrollTask;

/**
 * The full-screen marquee of the opened template over its background. The text typed in the
 * bottom bar scrolls; the bar hides after a few idle seconds and a tap brings it back. The lock
 * covers the screen against taps, and its icon hides when idle. The bar's settings button opens
 * the settings panel over the screen, and a touch outside it closes it.
 */
public class MainActivity extends Activity {
    public MarqueeView marquee;
    public ImageView lockIcon;
    public View lockCover;
    public View bottomInputBar;
    public boolean uiVisible;
    /**
     * Set together with lastActionTime to one clock reading at the end of onCreate, before either
     * delayed task can run.
     */
    public long startTime;
    public long lastActionTime;
    /**
     * The MainAutoHideTask, posted on the window's decor view one second after onCreate.
     */
    public Runnable initTask;
    public Runnable lockHintTask;
    /** Hides the bar. */
    public Animation enterAnimation;
    /** Brings the bar back. */
    public Animation exitAnimation;
    public Animation lockShowAnimation;
    public Animation lockHideAnimation;
    public OverlayContainer overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        marquee = findViewById(R.id.marquee);
        lockIcon = findViewById(R.id.lock_icon);
        lockCover = findViewById(R.id.lock_cover);
        bottomInputBar = findViewById(R.id.bottom_input_bar);
        BackGroundContainer background = findViewById(R.id.container);

        // The extra is put by TemplatesActivity.openTemplate. When it is absent, a new ConfigH
        // with white text of size 50, speed 300 and a black background is used.
        ConfigH config = (ConfigH) getIntent().getSerializableExtra(TemplatesActivity.EXTRA_CONFIG);
        if (config == null) config = new ConfigH();
        marquee.setNewConfig(config);
        // An empty video name picks the plain colour; any other name is handed to the container to
        // play as a video.
        if (config.getVideoName().isEmpty()) background.setBackgroundColor(config.getBgColor());
        else background.setBackgroundVideo(config.getVideoName());

        initTask = new MainAutoHideTask(this);
        lockHintTask = new MainImageHideTask(this);
        // Gravity.BOTTOM is 80. 80 & VERTICAL_GRAVITY_MASK stays 80, which is not TOP, so in=false
        // gives slide_out_bottom for hiding the bar and in=true gives slide_in_bottom below.
        enterAnimation = AnimationUtils.loadAnimation(this, CommonUtils.getAnimationResource(Gravity.BOTTOM, false));
        enterAnimation.setAnimationListener(new MainAnimationEndListener(this));
        exitAnimation = AnimationUtils.loadAnimation(this, CommonUtils.getAnimationResource(Gravity.BOTTOM, true));
        exitAnimation.setAnimationListener(new LaunchAnimationListener(this));
        // The lock icon fades rather than slides; each direction has its own listener.
        lockShowAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        lockShowAnimation.setAnimationListener(new MainViewAnimationListener(this));
        lockHideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        lockHideAnimation.setAnimationListener(new HideViewAnimationListener(this));

        EditText input = findViewById(R.id.input);
        input.addTextChangedListener(new MainTextWatcher(this));
        input.setOnFocusChangeListener(new MainFocusChangeListener(this));
        marquee.setOnClickListener(new MainInputClickListener(this));
        lockIcon.setOnClickListener(new LockToggleClickListener(this));
        lockCover.setOnClickListener(new PanelToggleClickListener(this));

        SettingView settingView = new SettingView(this);
        // The panel gets the config the marquee returns and the same background container the
        // screen uses.
        settingView.setConfig(marquee.getConfig());
        settingView.setContainer(background);
        overlay = new OverlayContainer(this, settingView);
        overlay.owner = new MainActivityHolder(this);
        overlay.pickerContainer.setOnTouchListener(overlay.touchListener);
        findViewById(R.id.setting).setOnClickListener(new OutmostContainerClickListener(this));

        marquee.postDelayed(new MarqueeScrollTask(marquee), 10);
        startTime = lastActionTime = System.currentTimeMillis();
        // Both timers are posted only after the timestamps are set, so their first run sees the
        // launch time.
        getWindow().getDecorView().postDelayed(initTask, 1000);
        lockIcon.postDelayed(lockHintTask, 1000);
    }
}
