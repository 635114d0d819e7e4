/*
 * Checks that both the app's and AndroidX's resources resolve at run time: the app label from the
 * app's strings, and a themed attribute from the AppCompat library.
 */
package com.dalritor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk built by aapt is the one Robolectric loads, with the app's and AndroidX's resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appAndLibraryResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("LED Marquee", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Theme_AppCompat_Light sets windowActionBar to true, so reading true shows the library's
        // theme and attribute resolved; the default false would show a miss.
        TypedArray a = app.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.windowActionBar});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
    }
}
