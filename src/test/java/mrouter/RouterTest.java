/*
 * Checks RouterHelper from a caller's side under Robolectric: extras, flags and options reaching
 * an Activity route; an unknown URI starting nothing; Fragment routes being shown in
 * RouterActivity, or its Transparent subclass, with the extras as arguments; and request codes
 * passed on from a support Fragment, a framework Fragment and an Activity. setUp registers three
 * routes and the org.json Serializer before each test. started() pops the recorded starts in
 * order.
 */
package mrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;

/** Opens routes through RouterHelper as a caller does. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private FragmentActivity mCaller;

    @Before
    public void setUp() {
        // The route table is static, so these entries stay from test to test, and registering them
        // again only replaces them.
        RouterHelper.register("activity", RouterExample.DetailActivity.class);
        RouterHelper.register("fragment", RouterExample.DetailFragment.class);
        RouterHelper.register("plain", android.app.Fragment.class);
        RouterHelper.setSerializer(new RouterExample.JsonSerializer());
        mCaller = Robolectric.setupActivity(FragmentActivity.class);
    }

    /**
     * Returns null when the caller started nothing, which unroutedUriStartsNothing relies on.
     */
    private IntentForResult started() {
        return shadowOf(mCaller).getNextStartedActivityForResult();
    }

    @Test
    public void activityRouteCarriesExtrasFlagsAndOptions() throws Exception {
        Bundle options = new Bundle();
        options.putInt("anim", 1);
        RouterHelper.build("activity").withObject("user", Collections.singletonMap("name", "Ada")).withInt("n", 3)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withBundle(options).start(mCaller);
        IntentForResult started = started();
        assertEquals(RouterExample.DetailActivity.class.getName(), started.intent.getComponent().getClassName());
        // The "user" extra arrives as a JSON string, so it is parsed back with the same
        // Serializer.
        Object user = new RouterExample.JsonSerializer().toObject(started.intent.getStringExtra("user"));
        assertEquals("Ada", ((JSONObject) user).getString("name"));
        assertEquals(3, started.intent.getIntExtra("n", 0));
        // Exactly CLEAR_TOP, because setFlags replaces the Intent's flags instead of adding to
        // them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.intent.getFlags());
        assertEquals(1, started.options.getInt("anim"));
    }

    @Test
    public void unroutedUriStartsNothing() {
        // Both the null return and the missing recorded start show that nothing was opened.
        assertNull(RouterHelper.build("none").start(mCaller));
        assertNull(started());
    }

    @Test
    public void fragmentRoutesShowInTheirHostWithExtrasAsArguments() {
        RouterHelper.build("fragment").withInt("n", 3).start(mCaller);
        Intent intent = started().intent;
        assertEquals(RouterActivity.class.getName(), intent.getComponent().getClassName());
        // No withFlags was called, so setFlags was skipped and the Intent keeps no flags.
        assertEquals(0, intent.getFlags());
        // Building the host from the recorded Intent runs its onCreate, which adds the fragment
        // named in the extras.
        Fragment shown = Robolectric.buildActivity(RouterActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(RouterExample.DetailFragment.class, shown.getClass());
        assertEquals(3, shown.getArguments().getInt("n"));

        // android.app.Fragment is not a support Fragment, so it goes through the framework
        // FragmentManager; withTransparent(true) picks the Transparent host.
        RouterHelper.build("plain").withInt("n", 4).withTransparent(true).start(mCaller);
        intent = started().intent;
        assertEquals(RouterActivity.Transparent.class.getName(), intent.getComponent().getClassName());
        android.app.Fragment plain = Robolectric.buildActivity(RouterActivity.Transparent.class, intent).setup().get()
                .getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(android.app.Fragment.class, plain.getClass());
        assertEquals(4, plain.getArguments().getInt("n"));
    }

    @Test
    public void startForResultCarriesRequestCodeFromEachCaller() {
        Fragment support = new Fragment();
        // commitNow attaches the fragment at once, so getActivity() gives Navigator a Context.
        mCaller.getSupportFragmentManager().beginTransaction().add(support, "support").commitNow();
        RouterHelper.build("activity").withRequestCode(7).startForResult(support);
        // FragmentActivity puts the fragment's index in the upper 16 bits of the request code, so
        // the mask keeps the lower 16 bits, 7.
        assertEquals(7, started().requestCode & 0xffff);

        android.app.Fragment framework = new android.app.Fragment();
        mCaller.getFragmentManager().beginTransaction().add(framework, "framework").commitNow();
        // A Fragment route started for a result: RouterActivity is opened with request code 8,
        // which a framework Fragment passes on unchanged.
        RouterHelper.build("fragment").withRequestCode(8).startForResult(framework);
        assertEquals(8, started().requestCode);

        RouterHelper.build("activity").withRequestCode(9).startForResult(mCaller);
        assertEquals(9, started().requestCode);
    }
}
