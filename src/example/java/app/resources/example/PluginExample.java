/*
 * Builds a plug-in Context over the Robolectric application and gives it PluginResources on a new
 * AssetManager plus a theme made from those resources. It then prints what
 * PluginContextWrapper.wrapContext returns for the application and for the plug-in Context. Order
 * matters: pluginResources must be set before newTheme is called on it, and pluginTheme before
 * setTheme, which the tests expect to style the base Context's theme when no pluginTheme is set.
 */
package app.resources.example;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.TypedValue;

import app.resources.HostResources;
import app.resources.PluginContextWrapper;
import app.resources.PluginResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: what a plug-in framework does with PluginContextWrapper, with Robolectric as the host that
 * supplies the application. It asserts nothing; README.md gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /** The plug-in's Context: the framework subclasses PluginContextWrapper. */
    static class PluginContext extends PluginContextWrapper {
        PluginContext(Context base) {
            // Makes the application the base Context, which the tests show getTheme falls back to
            // when pluginTheme is null.
            attachBaseContext(base);
        }
    }

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        Resources host = app.getResources();

        PluginContext plugin = new PluginContext(app);
        // The empty AssetManager keeps the plug-in's assets apart from the host's, while metrics
        // and configuration come from the host Resources.
        plugin.pluginResources = new PluginResources(new AssetManager(), host.getDisplayMetrics(),
                host.getConfiguration());
        plugin.pluginTheme = plugin.pluginResources.newTheme();
        plugin.setTheme(android.R.style.Theme_Material_Light);

        // The tests expect a plain Context back unchanged and HostResources.sHostResources set up
        // by this first call.
        Context fromApp = PluginContextWrapper.wrapContext(app);
        System.out.println("wrapContext(application) returned the application: " + (fromApp == app));
        System.out.println("host Resources set up: " + HostResources.sHostResources);
        // The tests expect a plug-in Context back as it is, with sHostResources left untouched.
        Context fromPlugin = PluginContextWrapper.wrapContext(plugin);
        System.out.println("wrapContext(plug-in Context) returned the plug-in Context: " + (fromPlugin == plugin));
        System.out.println("plug-in AssetManager: " + plugin.getAssets() + " (host's: " + app.getAssets() + ")");
        TypedValue accent = new TypedValue();
        plugin.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // %08X prints the 32-bit colour as eight zero-padded hex digits.
        System.out.printf("plug-in theme colorAccent: #%08X%n", accent.data);
    }
}
