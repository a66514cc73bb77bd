/*
 * Activity base whose getResources returns the plugin's Resources from PluginAPI instead of the
 * host application's.
 */
package com.galvirix.qmsdkplugin.ui;

import android.app.Activity;
import android.content.res.Resources;

import com.galvirix.qmsdkplugin.PluginAPI;

public class BaseActivity extends Activity {
    public BaseActivity() {
    }

    @Override
    public Resources getResources() {
        return PluginAPI.getResource();
    }
}
