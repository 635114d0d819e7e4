/*
 * Drives the marquee screen under Robolectric with a light, blue template. setUp copies the
 * resource files the screen loads, starts MainActivity with the template and keeps the marquee's
 * style. Tests type text, step drawing frames, let idle timers run on the main looper's clock,
 * toggle the lock, and tap each picker of the settings panel through open and pick.
 */
package com.dalritor.led;

import static com.dalritor.led.SplashTemplatesTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.led.view.BackGroundContainer;
import com.dalritor.led.view.MarqueeView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.adapter.FontAdapter;
import app.adapter.ImageBlockAdapter;
import app.main.MarqueeStyle;

/**
 * The marquee screen: typed text, the bar that hides and returns, the lock, and each picker of the
 * settings panel, which opens from the bar and closes on a touch outside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The screen's idle timers read System.currentTimeMillis, which follows Robolectric's clock only
// in instrumented classes.
// A tall screen leaves room above the panel for a touch outside it.
@Config(instrumentedPackages = {"app.main", "com.dalritor.led"}, qualifiers = "w480dp-h1000dp")
public class MarqueeScreenTest {
    private MainActivity activity;
    // The object the marquee returns from getConfig; assertions read its fields after picker taps,
    // so they expect the taps to change this same object.
    private MarqueeStyle style;

    @Before
    public void setUp() throws Exception {
        // The resource files that the splash screen puts in place.
        Application app = RuntimeEnvironment.getApplication();
        // The paths are relative to the working directory, so the tests must run from the module
        // root; REPLACE_EXISTING lets the copy repeat for every test without failing on a file
        // left by the one before.
        for (String file : new String[] {"font/DejaVuSansMono.ttf", "images/1.png", "images/2.png"}) {
            File target = new File(app.getExternalFilesDir(null), "resource/" + file);
            target.getParentFile().mkdirs();
            Files.copy(Paths.get("src/main/assets/resource", file), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ConfigH config = new ConfigH();
        config.setLight(true);
        config.setBgColor(Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(TemplatesActivity.EXTRA_CONFIG, config);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs 100 ms of the main looper's clock so work the screen posted during set-up is done
        // before the style is read.
        pass(100);
        style = activity.marquee.getConfig();
    }

    private BackGroundContainer background() {
        return activity.findViewById(R.id.container);
    }

    @Test
    public void theTemplateAndTypedTextReachTheMarquee() {
        assertTrue(style.light);
        assertEquals(Color.BLUE, ((ColorDrawable) background().getBackground()).getColor());
        assertFalse(activity.marquee.isStatic);
        ((EditText) activity.findViewById(R.id.input)).setText("HI!");
        pass(100);
        // The assertion expects the text split into one line per character, with the punctuation
        // as its own entry.
        assertEquals(List.of("H", "I", "!"), activity.marquee.sourceLines);
    }

    @Test
    public void aSlowSpeedScrollsAtThatSpeed() {
        MarqueeView marquee = activity.marquee;
        style.speed = 30;
        marquee.resetLines();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The first draw comes before any time passes, so the frames below cover exactly the
        // measured span; the 10 by 10 canvas is only a drawing target.
        marquee.onDraw(canvas);
        // 125 frames of 16 ms make 2000 ms, and at 30 px per second that is 60 px, checked to
        // within 1 px.
        for (int frame = 0; frame < 125; frame++) {
            pass(16);
            marquee.onDraw(canvas);
        }
        // 2 s at 30 px/s, within the first cell.
        assertEquals(0, marquee.currentIndex);
        assertEquals(60, marquee.scrollOffset, 1);
    }

    @Test
    public void theBarHidesWhenIdleAndATapBringsItBack() {
        // The input has the focus at first, which keeps the bar up; a tap lets it go.
        activity.marquee.performClick();
        // 5000 ms with no input lets the idle timer hide the bar; the second tap and 500 ms bring
        // it back.
        pass(5000);
        assertEquals(View.GONE, activity.bottomInputBar.getVisibility());
        activity.marquee.performClick();
        pass(500);
        assertEquals(View.VISIBLE, activity.bottomInputBar.getVisibility());
    }

    @Test
    public void theLockCoversTheScreenAndItsIconHidesWhenIdle() {
        // The first icon tap shows the cover; after 5 s idle the icon hides, a tap on the cover
        // shows it again, and a second icon tap removes the cover.
        activity.lockIcon.performClick();
        assertEquals(View.VISIBLE, activity.lockCover.getVisibility());
        pass(5000);
        assertEquals(View.GONE, activity.lockIcon.getVisibility());
        activity.lockCover.performClick();
        pass(500);
        assertEquals(View.VISIBLE, activity.lockIcon.getVisibility());
        activity.lockIcon.performClick();
        assertEquals(View.GONE, activity.lockCover.getVisibility());
    }

    // Returns the panel's outermost view, found only while the panel is attached, so the assertion
    // fails when the tap did not open it.
    private View open() {
        activity.findViewById(R.id.setting).performClick();
        pass(500);
        View picker = activity.findViewById(R.id.outmost_container);
        assertNotNull(picker);
        return picker;
    }

    // Scrolls first because findViewHolderForAdapterPosition returns null for a row not laid out;
    // the click goes to the row's color swatch when it has one, else to the whole row.
    private void pick(int recycler, int position) {
        RecyclerView list = activity.overlay.settingView.findViewById(recycler);
        list.scrollToPosition(position);
        pass(50);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View target = item.findViewById(R.id.color) != null ? item.findViewById(R.id.color) : item;
        target.performClick();
        pass(50);
    }

    @Test
    public void theOverlayOpensFromTheBarAndClosesOnATouchOutside() {
        View picker = open();
        long now = SystemClock.uptimeMillis();
        // A press at (5, 5) in the panel's outermost view lies, on the tall screen, well above the
        // panel and counts as a touch outside it; after 1000 ms the view must be gone.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pass(1000);
        assertNull(activity.findViewById(R.id.outmost_container));
    }

    @Test
    public void eachPickerChangesTheMarqueeOrBackground() {
        open();
        activity.overlay.settingView.findViewById(R.id.text_orientation_v).performClick();
        assertTrue(style.vertical);

        // The color entries are strings that Color.parseColor reads, so the paint is compared
        // against the parsed entries.
        String[] colors = activity.getResources().getStringArray(R.array.color);
        pick(R.id.text_color_recycler, 2);
        assertEquals(Color.parseColor(colors[2]), activity.marquee.textPaint.getColor());

        pick(R.id.text_font_recycler, 1);
        assertNotNull(style.typeface);
        assertEquals(style.typeface, activity.marquee.textPaint.getTypeface());
        // The row that showed the font, bound again to the default font's entry.
        RecyclerView fonts = activity.overlay.settingView.findViewById(R.id.text_font_recycler);
        FontAdapter.FontViewHolder fontRow = (FontAdapter.FontViewHolder) fonts.findViewHolderForAdapterPosition(1);
        // Binding position 0 into a row that showed position 1 must set Typeface.DEFAULT, not keep
        // the font left from before.
        fonts.getAdapter().onBindViewHolder(fontRow, 0);
        assertEquals(Typeface.DEFAULT, fontRow.textView.getTypeface());

        float size = activity.marquee.textPaint.getTextSize();
        pick(R.id.text_size_recycler, 5);
        assertNotEquals(size, activity.marquee.textPaint.getTextSize(), 0f);
        // Choosing a size also sets the speed to three times the text size.
        assertEquals(style.textSize * 3, style.speed);

        pick(R.id.text_bg_video_recycler, 0);
        assertTrue(background().isVideoMode);
        // The first video row selects the video named 1 and turns on video mode; a color pick
        // after it leaves that mode.
        assertEquals("1", background().videoId);

        pick(R.id.text_bg_color_recycler, 3);
        assertFalse(background().isVideoMode);
        assertEquals(Color.parseColor(colors[3]), ((ColorDrawable) background().getBackground()).getColor());

        // Taps each of the six effect rows once; together they turn on the five flags, full window
        // brightness and a shadow on the text paint.
        for (int effect = 0; effect < 6; effect++) pick(R.id.text_effect_recycler, effect);
        assertTrue(style.dyEffect && style.light && style.edge && style.shadow && style.flash);
        // A row bound again keeps the cover its tap left.
        RecyclerView effects = activity.overlay.settingView.findViewById(R.id.text_effect_recycler);
        ImageBlockAdapter.ImageBlockViewHolder effectRow = (ImageBlockAdapter.ImageBlockViewHolder) effects.findViewHolderForAdapterPosition(5);
        effects.getAdapter().onBindViewHolder(effectRow, 4);
        assertEquals(View.VISIBLE, effectRow.coverView.getVisibility());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertNotEquals(0, activity.marquee.textPaint.getShadowLayerRadius(), 0f);

        ((DiscreteSeekBar) activity.overlay.settingView.findViewById(R.id.text_speed_seek_bar)).setProgress(900);
        // The speed follows the seek bar's progress one to one.
        assertEquals(900, style.speed);
    }
}
