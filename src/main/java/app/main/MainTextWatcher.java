/*
 * After every edit, copies the input text into the marquee view. For a marquee that is not static,
 * it also schedules a scroll task 10 ms later. The before-change and on-change callbacks are
 * empty.
 */
package app.main;

import android.text.Editable;
import android.text.TextWatcher;

import app.view.marquee.MarqueeScrollTask;
import com.dalritor.led.MainActivity;
import com.dalritor.led.view.MarqueeView;

public class MainTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public MainTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.marquee.setText(s.toString());
        MarqueeView view = activity.marquee;
        // A static marquee gets only setText; no scroll task is posted for it.
        if (!view.isStatic) {
            view.postDelayed(new MarqueeScrollTask(view),10);
        }
    }
}
