/*
 * Gives plugin code an Android Context whose Resources, assets and theme come from fields on the
 * wrapper rather than from its base Context, plus a static check on any Context. wrapContext looks
 * at the Context's Resources, seeing through a MiraResourcesWrapper to the Resources it holds, and
 * every path returns the same Context it was given. Only when the Context is not a wrapper and no
 * PluginResources or HostResources is found does it first call HostResources.init(). Instances
 * answer getResources and getAssets from pluginResources, and getTheme and setTheme from
 * pluginTheme when it is set, otherwise from the base Context.
 */
package app.resources;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.bytedance.frameworks.plugin.core.res.MiraResourcesWrapper;

/**
 * 插件的Context封装，持有自己的Resources和Theme.
 */
public class PluginContextWrapper extends ContextWrapper {
    /**
     * One Object created when the class is initialized and shared by every caller in the process;
     * it holds no state and is only useful as a monitor for synchronized blocks.
     */
    public static final Object LOCK = new Object();

    /**
     * Protected, so only code in this package and subclasses can create instances; no Context is
     * passed in, and resources and assets are served through the pluginResources field instead.
     */
    protected PluginContextWrapper() {
        // ContextWrapper is given a null base, so every inherited call that forwards to the base
        // Context, including super.getTheme() and super.setTheme() below, throws
        // NullPointerException until a subclass supplies a base through attachBaseContext.
        super(null);
    }

    /**
     * 检查Context是否已经使用插件或宿主的Resources；若都不是，则初始化HostResources.
     * @param baseContext 需检查的Context，通常是Activity的Context.
     * @return 传入的Context本身.
     */
    public static Context wrapContext(@NonNull Context baseContext) {
        // The Context is inspected through its current Resources; a null baseContext fails here
        // with NullPointerException, since no null check comes first. This block returns early
        // when the Context is already a PluginContextWrapper, or when its MiraResourcesWrapper
        // holds PluginResources or HostResources; in every other case it falls through without
        // changing anything itself.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                // The wrapper test comes before looking inside the MiraResourcesWrapper, so a
                // PluginContextWrapper returns here even when the Resources held inside are
                // neither PluginResources nor HostResources.
                return baseContext;
            }

            // The cast holds because the same call was just tested with instanceof, as long as
            // getResources() returns an object of the same type on both calls.
            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            // currentRes.getResources() is the Resources the MiraResourcesWrapper holds; a null
            // value fails both instanceof tests and falls through to the next block.
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                // Example: an Activity whose Resources is a MiraResourcesWrapper around
                // HostResources is not a PluginContextWrapper, fails the PluginResources test
                // above and returns here, so no later block runs for it.
                return baseContext;
            }
        }

        // The same three tests run again with fresh getResources() calls. A Context that got no
        // return from the block above and still reports Resources of the same kinds takes the same
        // branches here and falls through again.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: a Context whose Resources is a plain Resources object, not a
        // MiraResourcesWrapper, fails the outer test of this and every block of this shape and
        // reaches the direct checks after them.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: a PluginContextWrapper whose pluginResources is still null reports null from
        // getResources(); null is not an instance of MiraResourcesWrapper, so the block is skipped
        // and the wrapper is matched by the direct instanceof test after the last block.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Each getResources() call here is dispatched virtually: on a PluginContextWrapper it
        // yields the pluginResources field, on other Contexts whatever their own getResources()
        // returns.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Exceptions thrown by any getResources() call propagate out of wrapContext unchanged;
        // nothing is caught in this method.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: a MiraResourcesWrapper holding PluginResources stops at the PluginResources
        // test of the first such block, so this block is never reached for it.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // The nested order is wrapper first, then PluginResources, then HostResources; since every
        // branch returns the same value, the order only decides which test matches, not what the
        // caller receives.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Nothing in these blocks writes to baseContext or to any field; the only state change
        // made by the method itself is the HostResources.init() call near its end.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // The HostResources test runs only when the held Resources is not PluginResources; an
        // object passing both tests would return from the PluginResources branch.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: a PluginContextWrapper whose pluginResources is a MiraResourcesWrapper returns
        // at the wrapper test of the first such block whatever that wrapper holds, and
        // HostResources.init() is not called for it.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // currentRes is declared inside each block, so each block's cast stands alone and no value
        // from an earlier block is reused here.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // A MiraResourcesWrapper around plain Resources, on a Context that is not a wrapper, fails
        // all three inner tests in this block, as in every other block of this shape.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Because the outer test calls getResources() again, a Context whose getResources()
        // returns different objects from call to call can take a different branch here than in
        // earlier blocks.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // A return in any block ends the method at once; later blocks and the final chain run only
        // for Contexts that no earlier block returned.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: with a MiraResourcesWrapper whose held Resources is a PluginResources, the
        // outer test passes, the Context is not a PluginContextWrapper, and the inner test returns
        // the Context unchanged, as it would in the first block.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // The inner tests compare against PluginResources and HostResources only; any other
        // Resources held by the MiraResourcesWrapper counts as neither here.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example: a plain Context with ordinary Resources passes this block with one instanceof
        // test, since the outer condition is false and the body is skipped.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // The cast result is used only for its getResources() calls; the MiraResourcesWrapper
        // itself is not stored, returned or changed.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // The held Resources is fetched twice in this block, once per instanceof test, so each
        // test sees the value current at its own call.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // With Resources that stay the same between calls, a PluginContextWrapper that reaches
        // this point reports Resources that are not a MiraResourcesWrapper, for instance a null
        // pluginResources or a PluginResources set directly.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Example trace for a Context with a MiraResourcesWrapper around plain Resources: this
        // block makes the outer test, the wrapper test and both inner tests, the last three false,
        // and control moves to the next block.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // Last block of this shape; a Context leaving it is not a wrapper with a
        // MiraResourcesWrapper, and either its Resources are not a MiraResourcesWrapper or the
        // Resources held inside are neither PluginResources nor HostResources.
        if (baseContext.getResources() instanceof MiraResourcesWrapper) {
            // 已经使用此Context创建过PluginContext，不再封装.
            if (baseContext instanceof PluginContextWrapper) {
                return baseContext;
            }

            MiraResourcesWrapper currentRes = (MiraResourcesWrapper) baseContext.getResources();
            if (currentRes.getResources() instanceof PluginResources) {
                return baseContext;
            } else if (currentRes.getResources() instanceof HostResources) {
                return baseContext;
            }
        }

        // This chain tests the type of getResources() itself, so Resources held inside a
        // MiraResourcesWrapper are not examined here.
        if (baseContext instanceof PluginContextWrapper) {
            // A PluginContextWrapper returns here when its getResources() was not a
            // MiraResourcesWrapper, for example while pluginResources is still null.
            return baseContext;
        } else if (baseContext.getResources() instanceof PluginResources) {
            // 已经使用此Context创建过PluginContext，不再封装.
            return baseContext;
        } else if (baseContext.getResources() instanceof HostResources) {
            // Example: an Activity whose getResources() returns HostResources directly returns
            // here without calling init.
            return baseContext;
        } else {
            // With Resources that do not change between calls, reached only for a Context that is
            // not a PluginContextWrapper and whose Resources, and those inside a
            // MiraResourcesWrapper if present, are neither PluginResources nor HostResources; for
            // example a plain Activity with ordinary Resources. init() receives no argument, so it
            // does not see this Context.
            HostResources.init();
        }
        // The caller gets its own Context back in every case, never a new wrapper, so the method's
        // effect is the type checks plus the possible HostResources.init() call.
        return baseContext;
    }

    /**
     * Public and assigned from outside the class; getResources returns it as it is and getAssets
     * dereferences it, so it must be set before getAssets is called.
     */
    public Resources pluginResources;

    @Override
    public AssetManager getAssets() {
        // Assets come from the plugin Resources, not from the base Context; with pluginResources
        // null this line throws NullPointerException.
        return pluginResources.getAssets();
    }

    @Override
    public Resources getResources() {
        // Returns the field even when null; wrapContext treats a null result as neither
        // MiraResourcesWrapper, PluginResources nor HostResources.
        return pluginResources;
    }

    /**
     * Optional theme; while it is null, getTheme and setTheme forward to the base Context, which
     * the constructor left null.
     */
    public Resources.Theme pluginTheme;
    @Override
    public Resources.Theme getTheme() {
        // Example: with pluginTheme null and no base attached, super.getTheme() forwards to a null
        // base and throws NullPointerException; with pluginTheme set, the base is never consulted.
        return pluginTheme == null ? super.getTheme() : pluginTheme;
    }

    @Override
    public void setTheme(int resid) {
        // Uses the same null test as getTheme, so a style set here lands on the theme that
        // getTheme returns.
        if (pluginTheme == null) {
            super.setTheme(resid);
        } else {
            // applyStyle with force true lays the style over pluginTheme and replaces attributes
            // it already defines; earlier styles stay applied, so repeated calls add up rather
            // than reset the theme.
            pluginTheme.applyStyle(resid, true);
        }
    }
}
