/*
 * Keeps a static table from router URIs to classes and one static Serializer that every
 * RouterHelper shares. build() makes a fresh RouterHelper whose own RouterMeta is bound to it and
 * returns that RouterMeta for chaining. Each start method looks the URI up when it is called, so
 * routes only need to be registered before start. Activity classes then go to the Navigator's
 * Activity methods, and any other class found goes to its Fragment methods.
 */
package mrouter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/** Keeps the routes and the Serializer, and opens the class routed to its RouterMeta's URI. */
public class RouterHelper {

    /**
     * A HashMap: registering the same URI again replaces its class, and a URI never registered
     * looks up as null.
     */
    private static final Map<String, Class> sRoutes = new HashMap<>();
    /**
     * Set once for all callers; getSerializer() gives each RouterMeta access to it.
     */
    private static RouterMeta.Serializer sSerializer;

    private final INavigator mNavigator = new Navigator();
    private final RouterMeta mRouterMeta = new RouterMeta(this);

    public static void register(String routerUri, Class clazz) {
        sRoutes.put(routerUri, clazz);
    }

    public static void setSerializer(RouterMeta.Serializer serializer) {
        sSerializer = serializer;
    }

    public static RouterMeta build(String routerUri) {
        return new RouterHelper().mRouterMeta.setRouterUri(routerUri);
    }

    public RouterMeta.Serializer getSerializer() {
        return sSerializer;
    }

    /** Each start method returns the routed class, or null when no route opens. */
    public Class start(Context context) {
        Class clazz = route();
        // isActivity is false for null, so an unrouted URI falls through both branches and start
        // opens nothing.
        if (isActivity(clazz)) {
            mNavigator.startActivity(context, clazz, mRouterMeta);
        } else if (clazz != null) {
            mNavigator.startFragment(context, clazz, mRouterMeta);
        }
        return clazz;
    }

    public Class startForResult(Fragment fragment) {
        Class clazz = route();
        if (isActivity(clazz)) {
            mNavigator.startActivityForResult(fragment, clazz, mRouterMeta);
        } else if (clazz != null) {
            mNavigator.startFragmentForResult(fragment, clazz, mRouterMeta);
        }
        return clazz;
    }

    public Class startForResult(android.app.Fragment fragment) {
        Class clazz = route();
        if (isActivity(clazz)) {
            mNavigator.startActivityForResult(fragment, clazz, mRouterMeta);
        } else if (clazz != null) {
            mNavigator.startFragmentForResult(fragment, clazz, mRouterMeta);
        }
        return clazz;
    }

    public Class startForResult(Activity activity) {
        Class clazz = route();
        if (isActivity(clazz)) {
            mNavigator.startActivityForResult(activity, clazz, mRouterMeta);
        } else if (clazz != null) {
            mNavigator.startFragmentForResult(activity, clazz, mRouterMeta);
        }
        return clazz;
    }

    private Class route() {
        // Uses the URI set by build(), read at start time, so the result reflects the routes
        // registered by then.
        return sRoutes.get(mRouterMeta.getRouterUri());
    }

    private static boolean isActivity(Class clazz) {
        return clazz != null && Activity.class.isAssignableFrom(clazz);
    }
}
