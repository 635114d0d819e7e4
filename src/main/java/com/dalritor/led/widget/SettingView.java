/*
 * Inflates the settings panel and wires six horizontal lists (text color, font, text size,
 * background image, background color, effect), an orientation radio group and a speed seek bar.
 * Each of these reports to a listener built with this view. The font and background-image lists
 * are filled during construction from files in the app's external resource/font and
 * resource/images folders. setConfig copies a MarqueeStyle into the view, checks the vertical
 * button and rebinds the effect items whose flags are set, while setContainer only stores the
 * BackGroundContainer reference in a public field.
 */
package com.dalritor.led.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.led.R;
import com.dalritor.led.view.BackGroundContainer;

import app.adapter.BitmapAdapter;
import app.adapter.ColorBlockAdapter;
import app.adapter.FontAdapter;
import app.adapter.ImageBlockAdapter;
import app.adapter.TextSizeAdapter;
import app.main.MarqueeStyle;
import app.ui.settings.BackgroundColorListener;
import app.ui.settings.BackgroundVideoCallback;
import app.ui.settings.CoverToggleCallback;
import app.ui.settings.FontSelectCallback;
import app.ui.settings.OrientationCheckListener;
import app.ui.settings.SettingSeekBarListener;
import app.ui.settings.TextColorListener;
import app.ui.settings.TextSizeCallback;
import app.ui.settings.UniformSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingView extends FrameLayout {
    /**
     * Null until setConfig is called.
     */
    public MarqueeStyle config;
    /**
     * A copy taken in setConfig; later changes to config.speed do not reach it.
     */
    public int speed;

    /**
     * Index 0 always holds the string "null" as a default entry, ahead of any font files found on
     * disk.
     */
    public ArrayList<String> fontNames = new ArrayList<>();
    public ArrayList<String> imageNames = new ArrayList<>();

    /**
     * Field initializers run after the super constructor, so getContext() is already set; the cast
     * requires an Activity context, otherwise it throws ClassCastException. A value of -1 means
     * the window follows the system brightness.
     */
    public float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;

    public RecyclerView colorRecycler;
    public RecyclerView fontRecycler;
    public RecyclerView sizeRecycler;
    public RecyclerView bgVideoRecycler;
    public RecyclerView bgColorRecycler;
    public RecyclerView effectRecycler;
    public ImageBlockAdapter effectAdapter;
    public BackGroundContainer container;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the inflated children part of this view, which every later
        // findViewById relies on.
        LayoutInflater.from(context).inflate(R.layout.setting_layout, this, true);
        ((RadioGroup) findViewById(R.id.text_orientation)).setOnCheckedChangeListener(new OrientationCheckListener(this));

        // 文字颜色
        colorRecycler = findViewById(R.id.text_color_recycler);
        // A LayoutManager can belong to only one RecyclerView, so each list below gets a new
        // instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        ColorBlockAdapter colorBlockAdapter = new ColorBlockAdapter(getResources().getStringArray(R.array.color), new TextColorListener(this));
        // Preselects the second color; both the old and the new positions are notified so each
        // item redraws its selection state.
        int oldPosition = colorBlockAdapter.selectedPosition;
        colorBlockAdapter.selectedPosition = 1;
        colorBlockAdapter.notifyItemChanged(oldPosition);
        colorBlockAdapter.notifyItemChanged(1);
        colorRecycler.setAdapter(colorBlockAdapter);

        // 字体
        fontNames.add("null");
        // Font files are added in whatever order list() returns, which File does not guarantee;
        // unlike the image names they are not sorted.
        File file = getContext().getExternalFilesDir("resource/font");
        // getExternalFilesDir can return null when external storage is unavailable, and list() can
        // return null on an I/O error. Either one leaves only the default font.
        String[] fontFiles = file != null && file.exists() ? file.list() : null;
        if (fontFiles != null) {
            fontNames.addAll(Arrays.asList(fontFiles));
        }
        fontRecycler = findViewById(R.id.text_font_recycler);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        fontRecycler.setLayoutManager(layoutManager);
        fontRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        // Position 0 of the list handed over here is the "null" default entry.
        FontAdapter fontAdapter = new FontAdapter(fontNames, new FontSelectCallback(this));
        fontRecycler.setAdapter(fontAdapter);

        // 字体大小
        sizeRecycler = findViewById(R.id.text_size_recycler);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sizeRecycler.setLayoutManager(layoutManager);
        sizeRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        TextSizeAdapter textSizeAdapter = new TextSizeAdapter(getResources().getStringArray(R.array.text_size), new TextSizeCallback(this));
        sizeRecycler.setAdapter(textSizeAdapter);

        // 背景视频/图片
        file = getContext().getExternalFilesDir("resource/images");
        String[] names = file != null && file.exists() ? file.list() : null;
        if (names != null) {
            // Sorting by name gives a stable order, since File.list() guarantees none; a missing
            // or unreadable folder leaves imageNames empty.
            Arrays.sort(names);
            imageNames.addAll(Arrays.asList(names));
        }
        bgVideoRecycler = findViewById(R.id.text_bg_video_recycler);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        bgVideoRecycler.setLayoutManager(layoutManager);
        bgVideoRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        BitmapAdapter bitmapAdapter = new BitmapAdapter(imageNames, new BackgroundVideoCallback(this));
        bgVideoRecycler.setAdapter(bitmapAdapter);

        // 背景颜色
        bgColorRecycler = findViewById(R.id.text_bg_color_recycler);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        bgColorRecycler.setLayoutManager(layoutManager);
        bgColorRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        // Reuses the text color array, but with no preselected position and its own listener.
        ColorBlockAdapter bgColorAdapter = new ColorBlockAdapter(getResources().getStringArray(R.array.color), new BackgroundColorListener(this));
        bgColorRecycler.setAdapter(bgColorAdapter);

        // 动画效果
        effectRecycler = findViewById(R.id.text_effect_recycler);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setLayoutManager(layoutManager);
        effectRecycler.addItemDecoration(new UniformSpacingDecoration(getContext(), 20));
        // setConfig refreshes these positions: 0 for dyEffect, 1 light, 2 edge, 3 shadow and 5
        // flash, while position 4 has no flag there.
        int[] effectArray = new int[]{R.mipmap.dy_icon, R.mipmap.light_effect, R.mipmap.edge_effect, R.mipmap.shadow_effect, R.mipmap.light, R.mipmap.flash_effect};
        effectAdapter = new ImageBlockAdapter(effectArray, new CoverToggleCallback(this));
        effectRecycler.setAdapter(effectAdapter);

        // 速度
        DiscreteSeekBar seekBar = findViewById(R.id.text_speed_seek_bar);
        // Only the listener is attached here; the bar's progress is not set from speed in this
        // class.
        seekBar.setOnProgressChangeListener(new SettingSeekBarListener(this));
    }

    public void setContainer(BackGroundContainer container) {
        this.container = container;
    }

    /**
     * config must be non-null. Checking the vertical button through setChecked notifies the radio
     * group's OrientationCheckListener whenever the checked state changes.
     */
    public void setConfig(MarqueeStyle config) {
        this.config = config;
        speed = config.speed;
        ((RadioButton) findViewById(R.id.text_orientation_v)).setChecked(this.config.vertical);
        // Only items whose flag is true are rebound; a false flag leaves that item as it was last
        // drawn.
        if (this.config.flash) {
            effectAdapter.notifyItemChanged(5);
        }
        if (this.config.shadow) {
            effectAdapter.notifyItemChanged(3);
        }
        if (this.config.edge) {
            effectAdapter.notifyItemChanged(2);
        }
        if (this.config.light) {
            effectAdapter.notifyItemChanged(1);
        }
        if (this.config.dyEffect) {
            effectAdapter.notifyItemChanged(0);
        }
    }
}
