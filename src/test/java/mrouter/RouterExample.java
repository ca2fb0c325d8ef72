/*
 * Shows the calling side under Robolectric: it registers an Activity route and a Fragment route,
 * installs a Serializer built on org.json, and opens each route from a FragmentActivity. print()
 * takes each started Intent from the caller's shadow and writes its target, extras and request
 * code. The Fragment route's Intent is fed into a RouterActivity to show which fragment it hosts
 * and with which arguments. The last start goes through startForResult with request code 42.
 */
package mrouter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;
import java.util.Map;

/**
 * A caller: registers its routes, hands in a Serializer on org.json and opens each route from a
 * FragmentActivity. Run it alone: mvn -q test -Dtest=RouterExample
 */
@RunWith(RobolectricTestRunner.class)
public class RouterExample {

    /** An Activity route. */
    public static class DetailActivity extends Activity {
    }

    /** A Fragment route. */
    public static class DetailFragment extends Fragment {
    }

    /** The caller's JSON code: toObject reads back as a JSONObject the Map toJson wrote. */
    public static class JsonSerializer implements RouterMeta.Serializer {
        @Override
        public String toJson(Object object) {
            // Casts to Map, so only Map values can be serialized; singletonMap("name", "Ada")
            // becomes {"name":"Ada"}.
            return new JSONObject((Map) object).toString();
        }

        @Override
        public Object toObject(String json) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // Malformed JSON surfaces as an unchecked exception instead of the checked
                // JSONException.
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Test
    public void run() {
        RouterHelper.register("app://detail", DetailActivity.class);
        RouterHelper.register("app://page", DetailFragment.class);
        RouterHelper.setSerializer(new JsonSerializer());
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);
        // The "user" Map is turned into a JSON string by the Serializer, so it travels as a plain
        // String extra.
        RouterHelper.build("app://detail").withString("title", "Hi")
                .withObject("user", Collections.singletonMap("name", "Ada")).start(caller);
        print(caller);
        RouterHelper.build("app://page").withInt("page", 2).start(caller);
        // print returns the Intent aimed at RouterActivity; building that Activity from it runs
        // onCreate, which adds DetailFragment with "page" = 2 among its arguments.
        Fragment shown = Robolectric.buildActivity(RouterActivity.class, print(caller)).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("host shows " + shown.getClass().getSimpleName() + " with arguments " + shown.getArguments());
        RouterHelper.build("app://detail").withLong("id", 7).withRequestCode(42).startForResult(caller);
        print(caller);
    }

    private static Intent print(Activity caller) {
        // Takes the next recorded start off the caller's shadow, so each print must follow exactly
        // one start; with nothing recorded, started is null and the print fails.
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        System.out.println("started " + started.intent.getComponent().getClassName() + " with extras "
                + started.intent.getExtras() + ", request code " + started.requestCode);
        return started.intent;
    }
}
