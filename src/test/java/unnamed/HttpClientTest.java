/*
 * Checks the app's two HTTP loaders and the HttpVersion constants. One test expects StringLoader
 * and VideoJsonLoader to hand their parsed answers to callbacks on the main looper. Another
 * expects failed requests, whether an unknown request name or a refused connection, to call
 * nothing, while a later good request still answers once. The last checks that forVersion returns
 * the shared constants for 0.9, 1.0 and 1.1, and equal but distinct objects for any other version.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calvero.fullvideostatus.AppTestRule;

import cz.msebera.android.httpclient.ProtocolVersion;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's two loaders against the server stand-in, and HttpVersion's constants. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Request names are appended to this prefix; the assertions depend on the answers for
     * category_video and latest_video.
     */
    private static final String API = "http://any.example/x?request=";

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void loadersDeliverTheBodyOnTheMainThread() {
        // One-element arrays let the lambdas store results, since a lambda can only capture
        // effectively final locals.
        String[] text = new String[1];
        JSONObject[] json = new JSONObject[1];
        // Holds one entry per callback call, so the exact-list assertion below also proves each
        // callback ran once.
        List<Boolean> onMainThread = new ArrayList<>();
        StringLoader.getInstance().fetchString(API + "category_video", body -> {
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            text[0] = body;
        });
        VideoJsonLoader.getInstance().fetchJson(API + "latest_video&sort=sort_normal&page=1", answer -> {
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            json[0] = answer;
        });
        // Both answers must have arrived before any assertion runs; the order in which they arrive
        // does not matter.
        AppTestRule.waitUntil(() -> text[0] != null && json[0] != null);

        assertEquals(Arrays.asList(true, true), onMainThread);
        // The body is passed as the failure message so a wrong answer shows in the report.
        assertTrue(text[0], text[0].startsWith("{\"data\":[{\"category_id\":\"1\",\"category_name\":\"Love\""));
        assertEquals("24", json[0].optString("total_record"));
        assertEquals("Full Sad Silence", json[0].optJSONArray("data").optJSONObject(0).optString("video_name"));
    }

    @Test
    public void failedRequestsCallNothing() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket leaves that port with no
        // listener for the requests below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<Object> answers = new ArrayList<>();
        StringLoader.getInstance().fetchString(API + "no_such_request", answers::add);
        VideoJsonLoader.getInstance().fetchJson(API + "no_such_request", answers::add);
        StringLoader.getInstance().fetchString("http://127.0.0.1:" + closedPort + "/x", answers::add);
        VideoJsonLoader.getInstance().fetchJson("http://127.0.0.1:" + closedPort + "/x", answers::add);

        // A request that succeeds after them, then a little more time for any late answer.
        StringLoader.getInstance().fetchString(API + "category_video", answers::add);
        // The good request's answer ends this wait, and the idle rounds give any late failure
        // callback time to add to the list.
        AppTestRule.waitUntil(() -> !answers.isEmpty());
        for (int i = 0; i < 10; i++) {
            AppTestRule.idle();
        }
        assertEquals(1, answers.size());
        // The cast also proves the single answer is the String from StringLoader, not a
        // JSONObject.
        assertTrue(((String) answers.get(0)).startsWith("{\"data\":["));
    }

    @Test
    public void httpVersionSharesItsConstantsAndComparesOthersByValue() {
        // forVersion is called on different constants throughout, so its result must not depend on
        // the receiver.
        HttpVersion any = HttpVersion.HTTP_1_1;
        assertSame(HttpVersion.HTTP_0_9, any.forVersion(0, 9));
        assertSame(HttpVersion.HTTP_1_0, any.forVersion(1, 0));
        assertSame(HttpVersion.HTTP_1_1, HttpVersion.HTTP_1_0.forVersion(1, 1));

        ProtocolVersion two = any.forVersion(2, 0);
        ProtocolVersion twoAgain = HttpVersion.HTTP_0_9.forVersion(2, 0);
        // Version 2.0 is outside the shared constants: each call builds a new object, yet both
        // must match by value and hash code.
        assertNotSame(two, twoAgain);
        assertEquals(two, twoAgain);
        assertEquals(two.hashCode(), twoAgain.hashCode());
        assertNotEquals(HttpVersion.HTTP_1_1, two);
        // A different minor number alone makes the versions unequal.
        assertNotEquals(two, any.forVersion(2, 1));
    }
}
