package com.BraveMex.NewsAnime.AnimeNews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A WordPress REST API on localhost for the tests: answers by the longest path part that matches. */
public class flo_TestSite extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /** What the app's RxJava callbacks threw: on a device, a crash. */
    public final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    /**
     * Must be built before the app starts, since it sets wp.url to this server. It also replaces
     * RxJava's global error handler, so errors are collected, not thrown.
     */
    public flo_TestSite() throws IOException {
        server.setDispatcher(this);
        server.start();
        System.setProperty("wp.url", server.url("/").toString());
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    public flo_TestSite answer(String pathPart, String json) {
        return answer(pathPart, 200, json);
    }

    public flo_TestSite answer(String pathPart, int code, String json) {
        // A second answer for the same part replaces the first, dropping any delay set on it.
        answers.put(pathPart, new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json));
        return this;
    }

    /** Answers pathPart only after ms, as a slow network does. */
    public flo_TestSite late(String pathPart, long ms) {
        // pathPart must already have an answer; the delay is set on that stored response.
        answers.get(pathPart).setHeadersDelay(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // Checked before any answer matches, so a bad per_page is refused even for known paths.
        String perPage = request.getRequestUrl().queryParameter("per_page");
        // WordPress refuses a page size that is not a number
        if (perPage != null && !perPage.matches("\\d+")) return new MockResponse().setResponseCode(400);
        String best = null;
        for (String part : answers.keySet()) {
            // The longest contained part wins. Among equal lengths, the map's iteration order
            // decides.
            if (request.getPath().contains(part) && (best == null || part.length() > best.length())) best = part;
        }
        // A request that matches no part gets 404.
        return best == null ? new MockResponse().setResponseCode(404) : answers.get(best);
    }

    public int count(String pathPart) {
        int n = 0;
        // Substring match, so a part also counts longer paths that contain it.
        for (RecordedRequest r : requests) if (r.getPath().contains(pathPart)) n++;
        return n;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public static String category(int id, String name, int parent) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"parent\":" + parent + "}";
    }

    public static String post(int id, String title, String category) {
        // The day is 1 + id % 9, always one digit after the "0"; id 25 gives 2026-12-08.
        return "{\"id\":" + id + ",\"date\":\"2026-12-0" + (1 + id % 9) + "T10:30:00\",\"title\":{\"rendered\":\"" + title + "\"},"
                + "\"excerpt\":{\"rendered\":\"<p>About " + title + "</p>\"},\"_embedded\":{\"author\":[{\"name\":\"Jane Editor\"}],"
                + "\"wp:term\":[[{\"name\":\"" + category + "\"}],[]]}}";
    }

    /** Posts from, from-1, ... (newest first), count of them, all in one category. */
    public static String posts(int from, int count, String category) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) json.append(i > 0 ? "," : "").append(post(from - i, "Story " + (from - i), category));
        return json.append("]").toString();
    }

    /** Runs the main looper, its clock going on, until the condition holds (RxJava posts its results there). */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock limit of 10 s, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Advances the looper's clock so delayed posts run; the sleep gives network threads
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the final step queued before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms, as the app goes on running. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Ends on real elapsed time, so delayed server answers have time to come in.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** What the layout does when the user pulls it down. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Calls the private listener directly, without the pull gesture or its animation. The
        // layout must have a listener set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The shown TextView under root whose trimmed text is text, or null. */
    public static TextView findText(View root, String text) {
        // isShown skips views that are hidden themselves or sit under a hidden parent; the first
        // match depth-first is returned.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
