/*
 * Runs the app's launch sequence under Robolectric and prints what appears. It resolves the
 * package's launcher intent and starts that activity. It then advances the main looper three
 * seconds so the splash's delayed start fires. Finally it starts whichever screen the splash asked
 * for and prints its class name and the text of every button in its view tree.
 */
package com.syvavia.rababdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test): starts the app under Robolectric, its host, as the
 * launcher does, lets the splash's 3 s pass and prints the screen that is then showing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The screen is built from the class name the intent names, whatever that component is. A
        // class that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity shown = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        printButtons(shown.getWindow().getDecorView());
    }
}
