package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the stand-ins in stubs/ for the two ad networks' SDKs, which are not served: their
 * placeholder ad, a solid block with the word AD and a corner button, and the main thread on
 * which their callbacks arrive.
 */
public final class Placeholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash shows, and a video plays, before it ends by itself. */
    public static final long SHOW_MS = 3000;
    public static final int SPLASH = Color.rgb(0x15, 0x65, 0xC0);
    public static final int BANNER = Color.rgb(0xEF, 0x6C, 0x00);
    public static final int INTERSTITIAL = Color.rgb(0x00, 0x79, 0x6B);
    public static final int VIDEO = Color.rgb(0x6A, 0x1B, 0x9A);

    private Placeholder() {
    }

    /** A solid AD block that calls onAd when clicked, with a corner button that calls onCorner. */
    public static FrameLayout adView(Context context, int color, String corner, View.OnClickListener onAd, View.OnClickListener onCorner) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onAd);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView button = new TextView(context);
        button.setText(corner);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.LTGRAY);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(onCorner);
        frame.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Runs shown once the view is on screen: soon if it is attached, else when it is. */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Plays a video ad full screen: shown once on screen, played through after SHOW_MS, then
     * closed. Its Skip button closes it at once, after skipped; a click on the block is clicked.
     */
    public static void playFullScreen(Activity activity, Runnable clicked, Runnable shown, Runnable skipped, Runnable played, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = adView(activity, VIDEO, "Skip", v -> clicked.run(), v -> {
            dialog.dismiss();
            skipped.run();
            closed.run();
        });
        dialog.setContentView(view);
        dialog.show();
        whenShown(view, () -> {
            shown.run();
            MAIN.postDelayed(() -> {
                if (!dialog.isShowing()) return;
                played.run();
                dialog.dismiss();
                closed.run();
            }, SHOW_MS);
        });
    }
}
