/*
 * Plain wrapper keeping one final reference to a MainActivity.
 */
package app.main;

import com.dalritor.led.MainActivity;

/**
 * 将 MainActivity 的对象持有者
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
