/*
 * A Resources over a plug-in's own AssetManager, marked as the plug-in's rather than the host's by
 * its type.
 */
package app.resources;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 插件的Resources，基于插件的AssetManager，以类型区分.
 */
public class PluginResources extends Resources {
    public PluginResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
