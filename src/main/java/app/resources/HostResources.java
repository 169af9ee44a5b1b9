/*
 * Keeps one process-wide host Resources, built from the current application's Resources and told
 * apart from plug-in Resources by its type. init() builds it at most once, under
 * PluginContextWrapper.LOCK.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * 宿主的Resources，基于宿主Application的Resources，以类型区分.
 */
public class HostResources extends Resources {
    /**
     * Set up by the first init(); null until then.
     */
    public static HostResources sHostResources;

    public HostResources(Resources hostResources) {
        // Shares the host's AssetManager, so getAssets() returns the application's own, as a test
        // checks.
        super(hostResources.getAssets(), hostResources.getDisplayMetrics(), hostResources.getConfiguration());
    }

    /**
     * 初始化宿主的Resources，只执行一次.
     */
    public static void init() {
        // Checking and storing under one lock means two first calls at once build only one
        // instance.
        synchronized (PluginContextWrapper.LOCK) {
            if (sHostResources != null) {
                return;
            }
            sHostResources = new HostResources(currentApplication().getResources());
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked exception, so init() declares nothing.
            throw new IllegalStateException("ActivityThread.currentApplication() is not reachable", e);
        }
    }
}
