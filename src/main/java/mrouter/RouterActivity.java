/*
 * Shows the fragment a Navigator routed here: reads the class name from EXTRA_FRAGMENT and
 * instantiates that class with all of the Intent's extras, the name included, as its arguments. It
 * adds the result to android.R.id.content through the support FragmentManager for support
 * Fragments and the framework FragmentManager for anything else.
 */
package mrouter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Hosts a routed Fragment: adds the class named in EXTRA_FRAGMENT, the Intent's extras its arguments. */
public class RouterActivity extends FragmentActivity {

    static final String EXTRA_FRAGMENT = "mrouter.fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // show a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        Bundle args = getIntent().getExtras();
        try {
            if (Fragment.class.isAssignableFrom(Class.forName(name))) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, Fragment.instantiate(this, name, args)).commit();
            } else {
                getFragmentManager().beginTransaction()
                        .add(android.R.id.content, android.app.Fragment.instantiate(this, name, args)).commit();
            }
        } catch (ClassNotFoundException e) {
            // An unknown class name makes onCreate fail with an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /** The same host under Android's translucent theme. */
    public static class Transparent extends RouterActivity {
    }
}
