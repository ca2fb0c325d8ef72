/*
 * Declares what a navigator must provide to launch a target fragment or activity class, driven by
 * a RouterMeta. A launch can start plainly from a Context, or for a result from a support
 * fragment, a platform fragment or an activity.
 */
package mrouter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public interface INavigator {

    void startFragment(Context context, Class fragment, RouterMeta routerMeta);

    void startFragmentForResult(Fragment fragment, Class fragmentClazz, RouterMeta routerMeta);

    void startFragmentForResult(android.app.Fragment fragment, Class fragmentClazz, RouterMeta routerMeta);

    void startFragmentForResult(Activity activity, Class fragmentClazz, RouterMeta routerMeta);

    void startActivity(Context context, Class activity, RouterMeta routerMeta);

    void startActivityForResult(Fragment fragment, Class activityClazz, RouterMeta routerMeta);

    void startActivityForResult(android.app.Fragment fragment, Class activityClazz, RouterMeta routerMeta);

    void startActivityForResult(Activity activity, Class activityClazz, RouterMeta routerMeta);

}
