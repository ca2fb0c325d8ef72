/*
 * Turns a RouterMeta into an explicit Intent and starts it from a Context, support Fragment,
 * framework Fragment or Activity. A Fragment route is started as an Activity route: host() writes
 * the fragment's class name into the RouterMeta under EXTRA_FRAGMENT and returns RouterActivity,
 * or its Transparent subclass when the RouterMeta asks for it. intent() then copies the
 * RouterMeta's extras, which now include that name, and applies its flags. requestCode() turns a
 * missing request code into -1.
 */
package mrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/** The library's INavigator: starts an Activity class itself, and a Fragment class in RouterActivity. */
public class Navigator implements INavigator {

    @Override
    public void startFragment(Context context, Class fragment, RouterMeta routerMeta) {
        // host() runs as an argument before startActivity, so the class name is already in the
        // RouterMeta when intent() copies its extras.
        startActivity(context, host(fragment, routerMeta), routerMeta);
    }

    @Override
    public void startFragmentForResult(Fragment fragment, Class fragmentClazz, RouterMeta routerMeta) {
        startActivityForResult(fragment, host(fragmentClazz, routerMeta), routerMeta);
    }

    @Override
    public void startFragmentForResult(android.app.Fragment fragment, Class fragmentClazz, RouterMeta routerMeta) {
        startActivityForResult(fragment, host(fragmentClazz, routerMeta), routerMeta);
    }

    @Override
    public void startFragmentForResult(Activity activity, Class fragmentClazz, RouterMeta routerMeta) {
        startActivityForResult(activity, host(fragmentClazz, routerMeta), routerMeta);
    }

    @Override
    public void startActivity(Context context, Class activity, RouterMeta routerMeta) {
        context.startActivity(intent(context, activity, routerMeta), routerMeta.getOptions());
    }

    @Override
    public void startActivityForResult(Fragment fragment, Class activityClazz, RouterMeta routerMeta) {
        // The fragment must be attached, because getActivity() supplies the Context the Intent is
        // built from.
        fragment.startActivityForResult(intent(fragment.getActivity(), activityClazz, routerMeta),
                requestCode(routerMeta), routerMeta.getOptions());
    }

    @Override
    public void startActivityForResult(android.app.Fragment fragment, Class activityClazz, RouterMeta routerMeta) {
        fragment.startActivityForResult(intent(fragment.getActivity(), activityClazz, routerMeta),
                requestCode(routerMeta), routerMeta.getOptions());
    }

    @Override
    public void startActivityForResult(Activity activity, Class activityClazz, RouterMeta routerMeta) {
        activity.startActivityForResult(intent(activity, activityClazz, routerMeta),
                requestCode(routerMeta), routerMeta.getOptions());
    }

    private static Intent intent(Context context, Class clazz, RouterMeta routerMeta) {
        // The Intent gets the extras as they are at this moment, so anything added to the
        // RouterMeta afterwards is not carried.
        Intent intent = new Intent(context, clazz).putExtras(routerMeta.getExtras());
        // -1 means no flags were requested; otherwise setFlags replaces every flag on the Intent
        // instead of adding to them.
        if (routerMeta.getFlags() != -1) {
            intent.setFlags(routerMeta.getFlags());
        }
        return intent;
    }

    private static Class host(Class fragment, RouterMeta routerMeta) {
        routerMeta.withString(RouterActivity.EXTRA_FRAGMENT, fragment.getName());
        // Boolean.TRUE.equals treats a null transparent setting as false, so the plain
        // RouterActivity is the default host.
        return Boolean.TRUE.equals(routerMeta.getTransparent()) ? RouterActivity.Transparent.class : RouterActivity.class;
    }

    private static int requestCode(RouterMeta routerMeta) {
        Integer requestCode = routerMeta.getRequestCode();
        // With -1, Android's startActivityForResult delivers no result, since it returns none for
        // a negative request code.
        return requestCode == null ? -1 : requestCode;
    }
}
