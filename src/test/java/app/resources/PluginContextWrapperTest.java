/*
 * Checks under Robolectric how PluginContextWrapper.wrapContext treats different Contexts and how
 * a plug-in Context serves resources, assets and themes. Each test starts from the application
 * Context with HostResources.sHostResources cleared, so it can assert whether a call set it up.
 * Helpers build plug-in Resources on an empty AssetManager and wrap a Context so it reports chosen
 * Resources. They also read a colour attribute from a theme, with a fresh host theme with one
 * style applied giving the expected value.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bytedance.frameworks.plugin.core.res.MiraResourcesWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginContextWrapperTest {
    /** A plug-in's Context, as a plug-in framework makes it. */
    static class PluginContext extends PluginContextWrapper {
        PluginContext(Context base) {
            attachBaseContext(base);
        }
    }

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static field outlives each test; without this reset init() would return early after
        // the first test and the null checks would fail.
        HostResources.sHostResources = null;
    }

    private PluginResources newPluginResources() {
        Resources host = app.getResources();
        return new PluginResources(new AssetManager(), host.getDisplayMetrics(), host.getConfiguration());
    }

    private static Context withResources(Context base, Resources resources) {
        // Forwards everything to base except getResources, so a test picks which Resources type
        // wrapContext sees.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private int color(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        // With resolveRefs true, data holds the final colour after references are followed.
        return value.data;
    }

    private int colorOfStyle(int style, int attr) {
        Resources.Theme theme = app.getResources().newTheme();
        theme.applyStyle(style, true);
        return color(theme, attr);
    }

    @Test
    public void wrapContextSetsUpHostResourcesOnceForPlainContext() {
        assertSame(app, PluginContextWrapper.wrapContext(app));
        HostResources host = HostResources.sHostResources;
        assertNotNull(host);
        assertSame(app.getAssets(), host.getAssets());

        // The second call must keep the first instance, since init() returns once sHostResources
        // is set.
        assertSame(app, PluginContextWrapper.wrapContext(app));
        assertSame(host, HostResources.sHostResources);
    }

    @Test
    public void wrapContextLeavesPluginAndHostContextsAsTheyAre() {
        PluginResources pluginResources = newPluginResources();
        HostResources hostResources = new HostResources(app.getResources());
        PluginContext pluginOverWrapper = new PluginContext(app);
        // A plug-in Context whose Resources are a MiraResourcesWrapper around the host's
        // Resources.
        pluginOverWrapper.pluginResources = new MiraResourcesWrapper(app.getResources());
        // Covers plug-in and host Resources, both bare and inside MiraResourcesWrapper; each
        // Context is expected back as is, and none may set up host Resources.
        List<Context> contexts = List.of(
                pluginOverWrapper,
                new PluginContext(app),
                withResources(app, pluginResources),
                withResources(app, hostResources),
                withResources(app, new MiraResourcesWrapper(pluginResources)),
                withResources(app, new MiraResourcesWrapper(hostResources)));
        for (Context context : contexts) {
            assertSame(context, PluginContextWrapper.wrapContext(context));
        }
        assertNull(HostResources.sHostResources);
    }

    @Test
    public void wrapContextSetsUpHostResourcesForWrapperAroundNothing() {
        // A wrapper around null Resources is treated like a plain Context: returned as is, but
        // host Resources get set up.
        Context context = withResources(app, new MiraResourcesWrapper(null));
        assertSame(context, PluginContextWrapper.wrapContext(context));
        assertNotNull(HostResources.sHostResources);
    }

    @Test
    public void pluginContextServesPluginResourcesAndAssets() {
        PluginContext plugin = new PluginContext(app);
        PluginResources resources = newPluginResources();
        plugin.pluginResources = resources;

        assertSame(resources, plugin.getResources());
        assertSame(resources.getAssets(), plugin.getAssets());
        // The plug-in's AssetManager must differ from the host's, or plug-in assets would be
        // looked up in the host's.
        assertNotSame(app.getAssets(), plugin.getAssets());
    }

    @Test
    public void pluginContextServesAndLayersPluginTheme() {
        PluginContext plugin = new PluginContext(app);
        plugin.pluginResources = newPluginResources();
        plugin.pluginTheme = plugin.pluginResources.newTheme();
        assertSame(plugin.pluginTheme, plugin.getTheme());

        plugin.setTheme(android.R.style.Theme_Material_Light);
        // Applied on top of Material Light, the dark overlay sets colorBackground, while the test
        // expects colorAccent still to come from Material Light.
        plugin.setTheme(android.R.style.ThemeOverlay_Material_Dark);
        int background = android.R.attr.colorBackground;
        int accent = android.R.attr.colorAccent;
        assertEquals(colorOfStyle(android.R.style.ThemeOverlay_Material_Dark, background),
                color(plugin.getTheme(), background));
        assertEquals(colorOfStyle(android.R.style.Theme_Material_Light, accent), color(plugin.getTheme(), accent));
    }

    @Test
    public void pluginContextWithoutThemeUsesBaseContextTheme() {
        PluginContext plugin = new PluginContext(app);
        assertSame(app.getTheme(), plugin.getTheme());

        int background = android.R.attr.colorBackground;
        // With no pluginTheme, setTheme is expected to style the application's own theme, which
        // the assertion reads from app.getTheme().
        plugin.setTheme(android.R.style.Theme_Material);
        assertEquals(colorOfStyle(android.R.style.Theme_Material, background), color(app.getTheme(), background));
    }
}
