package com.belromex.karasam.user;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One MockWebServer per test class loader that both app hosts point at through the karasam.host
 * settings, answering each path with the reply a test set for it (404 otherwise).
 */
public final class TestBackend {

    private static MockWebServer server;
    private static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    public static final List<RecordedRequest> requests = new ArrayList<>();

    public static synchronized void reset() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    synchronized (requests) {
                        requests.add(request);
                    }
                    String path = request.getPath().substring(1);
                    for (Map.Entry<String, MockResponse> reply : replies.entrySet()) {
                        if (path.startsWith(reply.getKey()))
                            return reply.getValue();
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            System.setProperty("karasam.host", server.url("/").toString());
            System.setProperty("karasam.avm.host", server.url("/").toString());
        }
        // Every real device has an id, which the agent-code SDK sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        replies.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Answers requests whose path starts with the prefix with a SUCCESS envelope around data. */
    public static void reply(String pathPrefix, String dataJson) {
        replies.put(pathPrefix, new MockResponse().setBody("{\"status\":\"SUCCESS\",\"data\":" + dataJson + "}"));
    }

    public static void reply(String pathPrefix, MockResponse response) {
        replies.put(pathPrefix, response);
    }

    /** The first recorded request whose path starts with the prefix, or null. */
    public static RecordedRequest request(String pathPrefix) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getPath().substring(1).startsWith(pathPrefix))
                    return request;
            }
        }
        return null;
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Taps submit, and goes back once its request is out and before the reply, 500 ms later, comes;
     * the screen's exit animation ends first.
     */
    public static void leaveBeforeTheReply(View submit, Activity activity, String path, String dataJson) throws InterruptedException {
        reply(path, new MockResponse().setBody("{\"status\":\"SUCCESS\",\"data\":" + dataJson + "}")
                .setBodyDelay(500, TimeUnit.MILLISECONDS));
        synchronized (requests) {
            requests.clear();
        }
        submit.performClick();
        await(() -> request(path) != null);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position once the list has laid it out. */
    public static View itemView(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Lets the activity's snackbar go, so that the next one is a new one. */
    public static void snackbarGone(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> snackbar(activity) == null);
    }

    public static Fragment fragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
