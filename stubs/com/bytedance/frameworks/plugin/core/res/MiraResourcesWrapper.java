/*
 * Stand-in for the outer plug-in framework's MiraResourcesWrapper, which no registry serves. It
 * holds only what PluginContextWrapper.wrapContext calls: the Resources it wraps, which may be null.
 */
package com.bytedance.frameworks.plugin.core.res;

import android.content.res.Resources;

public class MiraResourcesWrapper extends Resources {
    private final Resources mResources;

    public MiraResourcesWrapper(Resources resources) {
        super((ClassLoader) null);
        mResources = resources;
    }

    public Resources getResources() {
        return mResources;
    }
}
