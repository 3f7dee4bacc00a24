package com.melmevan.zombiesmasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.animation.AnimationLayer;
import app.animation.AnimationTrack;
import app.animation.Keyframe;
import app.assets.Assets;
import app.data.ActorData;

import device.Phone;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start (splash) and quit, through the activity and the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String LOAD = "game.screen.LoadScreen";
    static final String MENU = "game.screen.MainMenuScreen";

    /** Starts the activity and draws the LoadScreen's 5 s (300 frames) and a few more. */
    static Phone toMainMenu() throws Exception {
        Phone phone = Phone.start();
        phone.frames(300);
        assertEquals(LOAD, phone.screen());
        phone.frames(1);
        assertEquals(MENU, phone.screen());
        return phone;
    }

    @Test
    public void startLoadsEverythingThenOpensMainMenuAfterFiveSeconds() throws Exception {
        Phone phone = Phone.start();
        // LoadScreen's constructor cut its loading and head frames from images/loading; render draws them.
        assertEquals(LOAD, phone.screen());
        phone.frames(300);
        assertEquals("not before its 5 s", LOAD, phone.screen());
        phone.frames(1);
        assertEquals(MENU, phone.screen());
        // Every queued file loaded: a failed load toasts "Failed to load Resource." and exits.
        assertEquals(0, Assets.assetManager.getQueuedAssets());
        assertEquals(1f, Assets.assetManager.getProgress(), 0f);
        assertEquals(0, phone.toastCount());
        assertFalse(phone.activity.isFinishing());
        // loadRegions built every sprite; each part its data draws is a region of its atlas
        // (AnimationLayer looks it up on first draw).
        for (Field field : Assets.class.getFields()) {
            if (field.getType() == ActorData.class) {
                ActorData data = (ActorData) field.get(null);
                assertNotNull(field.getName(), data);
                for (AnimationTrack track : data.player.tracks) {
                    for (Keyframe frame : track.frames) {
                        for (AnimationLayer layer : frame.layers) {
                            assertNotNull(field.getName() + " " + layer.regionName, data.player.atlas.findRegion(layer.regionName));
                        }
                    }
                }
            }
        }
        phone.frames(10);
        assertEquals(MENU, phone.screen());
    }

    @Test
    public void splashHidesOnFirstResumeAndAgainWhenTheGameComesBack() throws Exception {
        Phone phone = Phone.start();
        ZombieSmasherActivity activity = (ZombieSmasherActivity) phone.activity;
        phone.frames(2);
        assertEquals(View.GONE, activity.splashView.getVisibility());
        // To the background: libGDX's onPause waits until the GL thread has drawn a frame and paused
        // the game, so it runs on a thread of its own while this one draws the frames.
        Thread away = new Thread(() -> {
            activity.onPause();
            activity.onStop();
        });
        away.start();
        while (away.isAlive()) {
            phone.frames(1);
        }
        // Back again: onResume shows the splash over the game until the game's resume sends 108.
        activity.onRestart();
        activity.onStart();
        activity.onResume();
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        phone.frames(1);
        assertEquals(View.GONE, activity.splashView.getVisibility());
    }

    @Test
    public void backOnTheMainMenuQuits() throws Exception {
        Phone phone = toMainMenu();
        phone.back();
        assertTrue(phone.activity.isFinishing());
    }
}
