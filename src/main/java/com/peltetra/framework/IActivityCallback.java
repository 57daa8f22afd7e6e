/*
 * Callbacks for a plugin that follows the game screen; PluginWrapper keeps one registered
 * instance, and AppActivity has it call start, restart, resume, pause, stop, destroy and activity
 * results, each after the Activity's own handling.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game Activity's lifecycle, as PluginWrapper forwards it to the plugin that registered.
 */
public interface IActivityCallback {
    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onRestart();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    /**
     * Facebook's share screen reports back through here, on its way to OasgamesWrapper's callback
     * manager.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
