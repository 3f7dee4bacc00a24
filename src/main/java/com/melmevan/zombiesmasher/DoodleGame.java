/*
 * Runs the libGDX Android application and mirrors each lifecycle callback to ActivityHolder after
 * the framework's own handling.
 */
package com.melmevan.zombiesmasher;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

import sdk.ActivityHolder;

import layout.AdLayout;

public class DoodleGame extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ActivityHolder is initialized right after super.onCreate and before the listeners are
        // set; the tick and start listeners installed next have empty bodies.
        ActivityHolder.init(this, false,true);
        ActivityHolder.setTickListener(new AdLayout.TickListener() {
            @Override
            public void onTick(long l) {

            }
        });
        ActivityHolder.setStartListener(new AdLayout.StartListener() {
            @Override
            public void onStarted() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super first and then the matching ActivityHolder method,
        // so subclasses that call super keep this forwarding.
        ActivityHolder.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityHolder.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityHolder.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHolder.onStop();
    }
}
