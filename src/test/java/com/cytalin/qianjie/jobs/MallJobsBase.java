/*
 * Shared helpers for the mall job tests. Views are found by a depth-first search that skips hidden
 * subtrees, and taps climb to the nearest clickable ancestor and then idle the main looper. Waits
 * poll through idleUntil until a text appears. Activities are built from intents as the system
 * would build them, and server state is read back as JSON answers from the stub API, so tests can
 * check what the screens sent.
 */
package com.cytalin.qianjie.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.JobTestBase;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the mall, cart, order and payment job tests. */
public abstract class MallJobsBase extends JobTestBase {

    /** The first visible view under root that matches, or null. */
    static View search(View root, Predicate<View> match) {
        // A hidden view hides its whole subtree, so the search never returns anything inside it.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        // Children are visited in order, depth first, so the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = search(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // The whole text must match exactly; String.valueOf turns styled text into a plain string
        // first.
        return search(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** Taps a view as a finger would: the first clickable view at or above it gets the click. */
    static void tap(View view) {
        View target = view;
        // Climbs to the nearest clickable ancestor and stops at the top view, whose parent is not
        // a View; a null view throws here.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, String text) {
        tap(withText(root, text));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Waits until root shows text. */
    static boolean shows(View root, String text) {
        // Polls with idleUntil, so false means the text never appeared within that helper's limit.
        return idleUntil(() -> withText(root, text) != null);
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /**
     * Lets every answer still on its way arrive (a page shown again may ask again), then lets time
     * pass on the main looper for the delayed work that follows.
     */
    static void pass(long millis) {
        settle();
        // Only the main looper's clock moves, by exactly millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) {
        try {
            // The class comes from the intent's component name, so an intent without a component
            // fails here.
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that does not resolve fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Opens the next activity started from this one, which must be of the expected type. */
    static <A extends Activity> A openNext(Activity from, Class<A> expected) {
        Intent next = nextStarted(from);
        // The class names are compared before opening, so a wrong screen fails with both names
        // shown.
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static JSONObject answer(String query) {
        return JSON.parseObject(get(query));
    }

    /** Buys goods through the server as the buy-now button does; the new order's id. */
    static String buyNow(String goodsId, String specKey, int number) {
        // Sends the same check_buynow request directly; the new order's id sits under data.
        return answer("s=check_buynow&goods_id=" + goodsId + "&spec_key=" + specKey + "&goods_num=" + number)
                .getJSONObject("data").getString("order_id");
    }

    static JSONObject order(String orderId) {
        // The order object is nested under data.order in the answer.
        return answer("s=get_order&order_id=" + orderId).getJSONObject("data").getJSONObject("order");
    }
}
