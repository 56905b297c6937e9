/*
 * Base for Robolectric job tests: one StubServer runs per class, and its URL reaches the app
 * through the server_url system property, set before any test's application exists. A global
 * RxJava hook wraps the io scheduler so each worker is counted in requests. idleUntil idles the
 * main looper until that count is zero and a condition holds, and awaitAnswers runs it after every
 * test. Static helpers call the server directly, sign users in, fake the top activity and search
 * view trees.
 */
package com.cytalin.qianjie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.server.StubServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import storage.AppPrefs;
import storage.UserPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once per test class.
 * The `server_url` setting points the app at it before MyApplication is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Shared by every test of one class, from startServer to stopServer.
     */
    protected static StubServer server;

    /**
     * The app's requests still on their way. Each request runs on its own io worker (subscribeOn),
     * which Rx lets go once the answer has been handed to the main thread's queue (observeOn), or
     * once the request is dropped (unsubscribed).
     */
    private static final AtomicInteger requests = new AtomicInteger();

    static {
        // A static initializer puts the hook in place before any test uses Rx. The hook is
        // JVM-wide, so every io worker is wrapped around the default scheduler that arrives as io.
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return new CountedWorker(io.createWorker());
            }
        });
    }

    /**
     * Counts itself on creation and uncounts on unsubscribe; scheduling passes straight through to
     * the wrapped worker.
     */
    private static final class CountedWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        private final AtomicBoolean done = new AtomicBoolean();

        CountedWorker(Scheduler.Worker worker) {
            this.worker = worker;
            requests.incrementAndGet();
        }

        @Override
        public Subscription schedule(Action0 action) {
            return worker.schedule(action);
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            return worker.schedule(action, delay, unit);
        }

        @Override
        public void unsubscribe() {
            // compareAndSet keeps a repeated unsubscribe from decrementing twice, so the count
            // never falls below the live workers.
            if (done.compareAndSet(false, true)) {
                requests.decrementAndGet();
            }
            worker.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        // Set before the first test, so the application Robolectric creates for each test sees
        // this URL.
        System.setProperty("server_url", server.baseUrl());
    }

    /**
     * A test ends once what its screens asked for has been answered, so that no answer reaches
     * the next test's screens (and the app's settings) through a screen this test left open.
     */
    @After
    public void awaitAnswers() {
        // An always-true condition makes idleUntil wait only for the count to reach zero, for up
        // to 15 s.
        if (!idleUntil(() -> true)) {
            throw new AssertionError(requests.get() + " requests still unanswered at the end of the test");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the property does not outlive this class's server.
        System.clearProperty("server_url");
    }

    /**
     * Registers a new user on the server (which makes that user the current one) and saves the
     * login on the device as LoginActivity does after a login. For jobs behind the login; the
     * account jobs go through the real screens instead.
     */
    public static UserModel signIn(String phone) {
        get("s=send_auth_code&type=1&phone=" + phone);
        // The code is read back from the server instead of from a message.
        String code = server.smsCode(phone);
        JSONObject answer = JSON.parseObject(get("s=check_sign&phone=" + phone + "&code=" + code
                + "&password=e14fcd72fc01736928c70c08a0328de5&repassword=e14fcd72fc01736928c70c08a0328de5"));
        // The answer's data field holds the new user; its growth field is saved separately below.
        UserModel user = answer.getObject("data", UserModel.class);
        Context app = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserInfo(app, user);
        UserPrefs.saveGrowthInfo(app, user.growth);
        AppPrefs.setIsLogin(app, true);
        return user;
    }

    /** Calls the server's /api.php as the app does, and returns its answer. */
    public static String get(String query) {
        // A non-2xx answer makes getInputStream throw; that and network errors become
        // UncheckedIOException, so callers need no throws clause.
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(server.baseUrl() + "api.php?" + query).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8; readAllBytes needs Java 9 or later.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * BaseActivity starts a load only while ActivityManager names it as the top activity, as a
     * device does for the app's own task; Robolectric lists no task unless told. After this call the
     * last resumed activity is on top.
     */
    public static void followTopActivity() {
        // Each call adds one more callback, so once per test is enough; every resume then rewrites
        // the task list.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                onTop(activity.getComponentName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Makes this activity the top one, as when the screen above it closes. */
    public static void onTop(ComponentName component) {
        // The whole task list is replaced by one task, so only this component is reported as top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** A value as it goes into a query string. */
    public static String enc(String value) {
        // The Charset overload; "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The first view of this type at or under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root is checked first, then the children in index order; null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper until the condition holds and the answer to every request the app has
     * made has been delivered on the main thread (a screen may ask more than once, and a later
     * answer may change what an earlier one showed), giving Rx's io threads up to 15 s to answer.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 15 s in nanoseconds; nanoTime does not jump with clock changes.
        long deadline = System.nanoTime() + 15_000_000_000L;
        do {
            // Read before idling: if it is zero here, every answer is already queued on the main
            // looper, and the idle below delivers it. The second read after idling catches
            // requests that those answers started.
            boolean answered = requests.get() <= 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && requests.get() <= 0 && condition.getAsBoolean()) {
                return true;
            }
            // The 10 ms sleep gives Rx's io threads time before the next round.
            pause();
        } while (System.nanoTime() < deadline);
        // Timed out; each caller decides whether that fails the test.
        return false;
    }

    /** Idles until the server has answered whatever the screen asked for. */
    public static void settle() {
        // A fixed 300 rounds of idling plus 10 ms sleeps, about 3 s, whatever the request count.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    /** Idles until a toast with this text shows. */
    public static boolean toastShown(String text) {
        return idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** The next activity the given one started, after idling until there is one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; null comes back if none
        // appears within 15 s.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Both INVISIBLE and GONE stop the walk, so a hidden group's children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
