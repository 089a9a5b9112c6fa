/*
 * Answers the engine runtime's request for a cache directory with the absolute path of the
 * activity's own cache directory.
 */
package Laya;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * What the engine asks of the app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    private final Activity activity;

    public RuntimeProxy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }
}
