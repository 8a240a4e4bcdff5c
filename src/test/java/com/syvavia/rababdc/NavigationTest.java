/*
 * Robolectric tests for the path from splash to menu to the two screens, and from a video card to
 * the player. Each step clicks a view, reads the intent the activity asked to start from its
 * shadow, and builds the next activity from that intent, so extras carry through as they would in
 * the app.
 */
package com.syvavia.rababdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Clicks the view with the given id and returns the next intent the activity started, or null
     * if it started none.
     */
    private static Intent startedBy(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensMenuAfterThreeSecondsAndMenuOpensBothScreens() {
        RubabSplash splash = Robolectric.setupActivity(RubabSplash.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        // Advancing 2900 ms, then 100 more, pins the splash delay at 3000 ms. Nothing has started
        // before that point. At the mark the menu starts and the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), menu.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainMenu main = Robolectric.buildActivity(MainMenu.class, menu).setup().get();
        assertEquals(MainActivity.class.getName(), startedBy(main, R.id.btnrubab).getComponent().getClassName());
        assertEquals(Videoplay_List.class.getName(), startedBy(main, R.id.btnvideos).getComponent().getClassName());
    }

    @Test
    public void videoCardOpensPlayVideoWhichLoadsItsAddress() {
        Videoplay_List list = Robolectric.setupActivity(Videoplay_List.class);
        Intent play = startedBy(list, R.id.card_view_b3);
        assertEquals(Play_video.class.getName(), play.getComponent().getClassName());
        String address = "https://www.youtube.com/watch?v=uZk9HvQ4s-M&index=3&list=RD_DtF_dfSqwQ";
        assertEquals(address, play.getStringExtra("valuetube"));
        // A different card must send a different address, so each card carries its own.
        assertFalse(address.equals(startedBy(list, R.id.card_view_b1).getStringExtra("valuetube")));

        Play_video video = Robolectric.buildActivity(Play_video.class, play).setup().get();
        // Play_video's content view is the WebView itself, so it is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getWebViewClient() != null);
    }
}
