/*
 * Drives the community tab under Robolectric against a stub server, and checks categories, post
 * lists, likes, a post's page, comments, sharing, releasing and the redirects a signed-out user
 * gets. Each test builds the main activity, or a detail or release activity directly, and taps
 * views the way a user would. It then idles the main looper with waitFor or pass until the
 * expected screen state appears. Server-side effects are read back by querying the stub server
 * with get and parsing the JSON with fastjson. openCommunity sets the main and community fields,
 * and list and showTab read them, so those helpers only work after openCommunity has run.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.community.CommunityFragment;
import com.cytalin.qianjie.modules.community.detail.CommunityDetailActivity;
import com.cytalin.qianjie.modules.community.release.ReleaseActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1–C9: the community tab, its posts, likes, a post's page, comments, share and release. */
public class CommunityJobsTest extends JobTestBase {

    /**
     * Set by openCommunity, or directly in the category check test; nextStarted(main) reads the
     * intents this activity launched.
     */
    private MainActivity main;
    /**
     * Found among the main activity's fragments after the tab is tapped. If no CommunityFragment
     * is attached it stays null, and openCommunity fails with a NullPointerException when it reads
     * the fragment's view.
     */
    private CommunityFragment community;

    /** Starts the app and taps the community tab, as a user does; idles until the tabs are built. */
    private View openCommunity() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label must match the tab text exactly; clickText then climbs to the nearest ancestor
        // that has a click listener.
        clickText(main.getWindow().getDecorView(), "社区");
        // If several fragments match, the last one in the manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                community = (CommunityFragment) f;
            }
        }
        View root = community.getView();
        // The tabs must exist before list(0) can ask the pager adapter for page 0.
        assertTrue(waitFor(() -> tabs(root).getTabCount() > 0));
        // Lets the pager lay out its first page, so that page's fragment has a view before list(0)
        // reads it.
        pass(100);
        // list(0) is evaluated again on every poll, so a page view or adapter that appears late is
        // still picked up.
        assertTrue(waitFor(() -> list(0).getAdapter() != null && list(0).getAdapter().getItemCount() > 0));
        return root;
    }

    /**
     * Looked up on every call rather than cached, so each test sees the tab layout as it is at
     * that moment.
     */
    private static TabLayout tabs(View root) {
        return root.findViewById(R.id.tabLayout);
    }

    /** The list of the category page at this position. */
    private RecyclerView list(int position) {
        ViewPager pager = community.getView().findViewById(R.id.view_pager);
        // The page fragment's getView is null until the pager has created that page, which is why
        // every caller selects or idles first.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** Selects a category tab and idles until its rows are shown. */
    private RecyclerView showTab(View root, int position, int rows) {
        // The tab is selected before list(position) is read, so the pager has moved to that page
        // and its view exists.
        tabs(root).getTabAt(position).select();
        RecyclerView list = list(position);
        // Waits for an exact row count, so a wrong count fails after the timeout instead of
        // passing early; rows = 0 waits for an adapter with no items.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        pass(100);
        return list;
    }

    /** Idles until the condition holds; up to about ten seconds, the machine being shared. */
    private static boolean waitFor(BooleanSupplier condition) {
        // The || short-circuits, so it stops at the first try that succeeds and only fails after
        // three idleUntil attempts in a row.
        return idleUntil(condition) || idleUntil(condition) || idleUntil(condition);
    }

    private static boolean toasted(String text) {
        // ShadowToast.showedToast checks every toast shown so far in the test, not just the latest
        // one.
        return waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Lets time pass on the main looper (frames, delayed finishes). */
    private static void pass(long ms) {
        // Advances the paused main looper's clock by ms and runs the tasks that fall due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the clickable view that holds this text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Starts at the matched TextView and walks up to the first ancestor with a click listener.
        // If no ancestor has one, the walk leaves the view tree and the cast or the call throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose whole text equals
     * the given text. A partial match never counts, so callers must pass the exact string, for
     * example "13900000005 : ".
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row that holds this text, scrolling the list to it as a user would. */
    private static View row(RecyclerView list, String text) {
        // Scrolls one position at a time and searches only the children attached at that moment. A
        // row far down is bound only once the list has been scrolled to it, and the 20 ms pass
        // gives the layout time to run.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            pass(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        // The failure message lists the texts that are visible in the list, to show what was there
        // instead.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static List<Object> posts(String catId) {
        // pageSize=100 asks for every post of the category in one page, so counts can be compared
        // with the app's own paged list.
        return JSON.parseObject(get("s=get_community_child&cat_id=" + catId + "&pageSize=100&pageNum=1")).getJSONArray("data");
    }

    /**
     * Returns the first post whose title matches exactly, or throws AssertionError when no post
     * has that title.
     */
    private static JSONObject post(String catId, String title) {
        for (Object p : posts(catId)) {
            if (title.equals(((JSONObject) p).getString("title"))) {
                return (JSONObject) p;
            }
        }
        throw new AssertionError("no post " + title);
    }

    @Test
    public void c1_oneTabPerCategoryUnderTheBanner() {
        View root = openCommunity();
        TabLayout tabs = tabs(root);
        // The stub server's seven categories become seven tabs; tab 0 is the first category and
        // tab 6 the last.
        assertEquals(7, tabs.getTabCount());
        assertEquals("高危孕期", tabs.getTabAt(0).getText().toString());
        assertEquals("他说", tabs.getTabAt(6).getText().toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // Two community banners: two dots under them.
        ViewGroup banner = root.findViewById(R.id.banner);
        // The banner's second child holds one indicator per banner image, so two banners give two
        // children.
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // Back from another tab: categories asked again, the same count keeps the pages.
        ViewPager pager = root.findViewById(R.id.view_pager);
        // Kept to test by identity after leaving the tab and coming back.
        Object pages = pager.getAdapter();
        clickText(main.getWindow().getDecorView(), "首页");
        clickText(main.getWindow().getDecorView(), "社区");
        settle();
        assertEquals(7, tabs.getTabCount());
        // The same adapter instance shows the pages were not rebuilt when the category count did
        // not change.
        assertTrue(pages == pager.getAdapter());
    }

    @Test
    public void c1_aChangedCategorySetShowsItsOwnPages() {
        // The full category list is kept so the finally block can restore it on the stub server,
        // however the assertions turn out.
        JSONArray categories = JSON.parseObject(get("s=get_community_type")).getJSONObject("data").getJSONArray("article_cat");
        View root = openCommunity();
        // 高危孕期 is gone on the next visit: six tabs, each showing its own category's posts.
        server.setCommunityCategories(new JSONArray(categories.subList(1, categories.size())));
        try {
            clickText(main.getWindow().getDecorView(), "首页");
            clickText(main.getWindow().getDecorView(), "社区");
            assertTrue(waitFor(() -> tabs(root).getTabCount() == 6));
            assertEquals("备孕", tabs(root).getTabAt(0).getText().toString());
            // The new tab 0 must list category 1's posts, not the posts of the page that was there
            // before.
            row(showTab(root, 0, posts("1").size()), "备孕半年的心得");
        } finally {
            server.setCommunityCategories(categories);
        }
    }

    @Test
    public void c1_aBannerThatCannotBeLoadedIsReported() {
        openCommunity();
        // The server is stopped before the tab switch, so the category and banner reload on return
        // fails.
        server.stop();
        try {
            clickText(main.getWindow().getDecorView(), "首页");
            clickText(main.getWindow().getDecorView(), "社区");
            assertTrue(toasted("网络异常，请稍后重试"));
        } finally {
            // A fresh server may get a new address, so server_url is set again for the requests
            // that come after.
            server = StubServer.start();
            System.setProperty("server_url", server.baseUrl());
        }
    }

    @Test
    public void c2_postsOfEachCategoryWithRefreshAndPaging() {
        signIn("13900000002");
        // 21 posts in category 4; at 20 a page, page 1 holds 20 posts and page 2 holds the single
        // remaining one.
        for (int n = 1; n <= 21; n++) {
            get("s=check_article&cat_id=4&title=Post" + n + "&description=Text" + n + "&cover=");
        }
        View root = openCommunity();
        // The row is found by its author's name, then its title is checked in the first category's
        // list.
        assertEquals("妊娠期糖尿病怎么控糖", ((TextView) row(list(0), "小雨妈妈").findViewById(R.id.tv_title)).getText().toString());
        View row = row(showTab(root, 1, posts("1").size()), "备孕半年的心得");
        assertEquals("规律作息、适量运动，心态放松最重要。", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());
        // 育儿: 21 posts, newest first, 20 a page; scrolling to the end loads the last one.
        RecyclerView list = showTab(root, 3, 20);
        // Newest first, so the last post created, Post21, is on page 1.
        assertTrue(texts(list).contains("Post21"));
        // A large scroll reaches the end of the list, which triggers loading the next page.
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 21));
        // Lets the load-more finish its delayed work before the list is scrolled again.
        pass(2000);
        // Past the last page: no rows added, and from then on the end of the list says so.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        settle();
        pass(2000);
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // The footer sits beside the list inside the refresh layout, so the search starts at the
        // list's parent.
        assertTrue(find((View) list.getParent(), "没有更多数据了").isShown());
        // Pull to refresh: page 1 again.
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // A refresh brings the count from 21 back to 20, so page 1 replaces the list instead of
        // being appended to it.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        // 他说 has no posts: an empty list, no message.
        int toasts = ShadowToast.shownToastCount();
        showTab(root, 6, 0);
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void c2_aRowWithoutPhotosShowsNoneAfterScrolling() {
        signIn("13900000012");
        // Even n get a cover image and odd n get none: 12 posts in category 5, six of them with a
        // photo.
        for (int n = 1; n <= 12; n++) {
            get("s=check_article&cat_id=5&title=Grid" + n + "&description=Text&cover=" + (n % 2 == 0 ? "static/post_1.png" : ""));
        }
        RecyclerView list = showTab(openCommunity(), 4, 12);
        // Walks from the newest post, Grid12, downward, so recycled rows that last showed a photo
        // get rebound to posts without one; Grid12 expects 1 image and Grid11 expects 0.
        for (int n = 12; n >= 1; n--) {
            assertEquals("Grid" + n, n % 2 == 0 ? 1 : 0, ((ViewGroup) row(list, "Grid" + n).findViewById(R.id.nineGridView)).getChildCount());
        }
    }

    @Test
    public void c3_likeAndUnlikeAPost() {
        signIn("13900000003");
        View root = openCommunity();
        // like returns the count shown before the tap: "0" before the tap, "1" expected after it.
        assertEquals("0", like(list(0), "妊娠期糖尿病怎么控糖", "1"));
        // The server now records the like for this user through is_praise = 1.
        assertEquals(1, post("2", "妊娠期糖尿病怎么控糖").getIntValue("is_praise"));
        // A second tap on the same post removes the like, taking the count from "1" back to "0",
        // and the server's praise count follows.
        assertEquals("1", like(list(0), "妊娠期糖尿病怎么控糖", "0"));
        assertEquals("0", post("2", "妊娠期糖尿病怎么控糖").getString("praise"));
        assertEquals("0", like(showTab(root, 1, posts("1").size()), "备孕半年的心得", "1"));
        assertEquals("1", post("1", "备孕半年的心得").getString("praise"));
    }

    /** Taps the like count of a row; idles until it shows the expected count; returns the one before. */
    private static String like(RecyclerView list, String title, String expected) {
        // The row is looked up again on each poll, because rebinding after the like can put the
        // post in a different row view.
        TextView like = row(list, title).findViewById(R.id.tv_like);
        String before = like.getText().toString();
        like.performClick();
        assertTrue(waitFor(() -> expected.equals(((TextView) row(list, title).findViewById(R.id.tv_like)).getText().toString())));
        pass(100);
        return before;
    }

    @Test
    public void c4_viewAPostFromItsRow() {
        View root = openCommunity();
        // fl_layout is the row's tap target that opens the post page.
        row(list(0), "妊娠期糖尿病怎么控糖").findViewById(R.id.fl_layout).performClick();
        Activity detail = openDetail(nextStarted(main));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("妊娠期糖尿病怎么控糖", "小雨妈妈", "高危孕期")));
        // The first post has one photo, and the post in tab 5 has two.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.nineGridView)).getChildCount());
        WebView body = (WebView) find(detail.findViewById(R.id.fl_layout), WebView.class);
        // getLastLoadDataWithBaseURL returns the HTML that the detail page last handed to the
        // WebView.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("确诊妊娠期糖尿病两周了"));
        // Tab 5 holds exactly one post in the stub data.
        row(showTab(root, 5, 1), "孕晚期吃什么").findViewById(R.id.fl_layout).performClick();
        detail = openDetail(nextStarted(main));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("营养师李"));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.nineGridView)).getChildCount());
    }

    @Test
    public void c4_scriptInAPostNeverRuns() {
        signIn("13900000014");
        // The post text holds both an onerror attribute and a script element that call fujianJs.
        String text = "<img src=\"http://a.example/1.png\" onerror=\"fujianJs.openImage('x')\"><script>fujianJs.openImage('y')</script>看图";
        get("s=check_article&cat_id=3&title=" + enc("有图") + "&description=" + enc(text) + "&cover=");
        Activity detail = openDetail(post("3", "有图").getString("id"));
        String page = shadowOf(find(detail.findViewById(R.id.fl_layout), WebView.class)).getLastLoadDataWithBaseURL().data;
        // The img keeps only its src, and 看图 follows it directly, so the script element was
        // removed entirely.
        assertTrue(page, page.contains("<img src=\"http://a.example/1.png\">看图"));
        assertFalse(page, page.contains("fujianJs"));
    }

    /** Builds the post page the way its row starts it, and idles until the post is shown. */
    private static Activity openDetail(Intent intent) {
        // Checks that the tap really targeted the detail screen before building it from the same
        // intent.
        assertEquals(CommunityDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // tv_name is filled only once the post has loaded, so a non-empty name marks the page as
        // ready.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0));
        pass(100);
        return detail;
    }

    private static Activity openDetail(String id) {
        // Starts the page directly with only the post id as an extra, without going through a row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        return openDetail(intent.putExtra("id", id));
    }

    /** Opens the reply box with this view, writes the text and sends it. */
    private static void write(Activity detail, View opener, String text) {
        // The opener decides the target: tv_message comments on the post, and a comment row's
        // tv_reply answers that comment.
        opener.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reply).getVisibility());
        ((EditText) detail.findViewById(R.id.et_reply)).setText(text);
        detail.findViewById(R.id.btn_reply).performClick();
        // The reply box is expected to close right after sending, before any answer arrives from
        // the server.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void c5_c6_commentOnAPostAndReplyToTheComment() {
        signIn("13900000005");
        String id = post("1", "备孕半年的心得").getString("id");
        Activity detail = openDetail(id);
        write(detail, detail.findViewById(R.id.tv_message), "坚持就是胜利");
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("坚持就是胜利")));
        pass(100);
        // tv_message shows the comment count: 1 after the comment, and 2 after the reply below.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        View comment = row(comments, "坚持就是胜利");
        assertEquals("13900000005", ((TextView) comment.findViewById(R.id.tv_name)).getText().toString());
        // C6: a reply under that comment, the user's own name highlighted.
        write(detail, comment.findViewById(R.id.tv_reply), "谢谢鼓励");
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("谢谢鼓励")));
        pass(100);
        // The row is looked up again, because the reply rebinds the list; the name is a separate
        // TextView with a trailing " : ".
        TextView name = find(row(comments, "坚持就是胜利"), "13900000005 : ");
        assertEquals(Color.parseColor("#4FB4E7"), name.getCurrentTextColor());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        JSONObject stored = JSON.parseObject(get("s=get_article_detail&id=" + id)).getJSONObject("data");
        // The server stores the reply as the first child of the post's first comment.
        assertEquals("谢谢鼓励", stored.getJSONArray("comment").getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("description"));
        // An empty comment is sent; the server's refusal is shown.
        write(detail, detail.findViewById(R.id.tv_message), "");
        assertTrue(toasted("请输入评论内容"));
        // A post that is gone: the server's message.
        openDetailExpectingToast("999999");
    }

    /**
     * Does not wait for tv_name, since a missing post never fills it; only the toast is awaited.
     */
    private static void openDetailExpectingToast(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        Robolectric.buildActivity(CommunityDetailActivity.class, intent.putExtra("id", id)).setup();
        assertTrue(toasted("帖子不存在"));
    }

    @Test
    public void c7_shareAPostReportsOnlyWhatHappened() {
        Activity detail = openDetail(post("6", "孕晚期吃什么").getString("id"));
        detail.findViewById(R.id.tv_share).performClick();
        // The latest dialog is the share panel that the tap opened.
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(panel);
        assertEquals("微信", shadow.getItems()[0].toString());
        assertEquals("QQ", shadow.getItems()[2].toString());
        shadow.clickOnItem(0);
        assertTrue(toasted("分享失败"));
        // showedToast covers every toast in the test, so a success toast shown at any point would
        // fail this check.
        assertFalse(ShadowToast.showedToast("分享成功"));
    }

    @Test
    public void c8_releaseAPostWithAPhotoAndSeeItInItsCategory() throws Exception {
        signIn("13900000008");
        View root = openCommunity();
        // The category's post count before the release; the refresh below must add exactly one.
        int before = posts("3").size();
        RecyclerView list = showTab(root, 2, before);
        root.findViewById(R.id.tv_release).performClick();
        Intent open = nextStarted(main);
        assertEquals(ReleaseActivity.class.getName(), open.getComponent().getClassName());
        Activity release = Robolectric.buildActivity(ReleaseActivity.class, open).setup().get();
        // The release screen starts with the current tab's category, tab 2, already selected.
        assertEquals("产后", ((TextView) release.findViewById(R.id.tv_type)).getText().toString());
        // A photo from the picker, uploaded at once.
        File photo = new File(release.getExternalFilesDir(null), "belly.png");
        // These exact bytes are later compared with what the uploaded cover's URL serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // The storage permissions are granted before the picker is opened, so it can read the
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pass(100);
        RecyclerView photos = release.findViewById(R.id.recyclerView);
        // The first photo cell opens the image picker.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Intent pick = nextStarted(release);
        Activity picker = Robolectric.buildActivity(ISListActivity.class, pick).setup().get();
        ListView files = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        shadowOf(files).performItemClick(0);
        // The confirm button shows the selected and maximum counts, 1 of 9.
        clickText(picker.getWindow().getDecorView(), "确定(1/9)");
        // Passes the picker's result code and intent back to the release screen by hand, as the
        // platform would on return.
        shadowOf(release).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView count = release.findViewById(R.id.tv_image_length);
        assertTrue(waitFor(() -> "1/9".equals(count.getText().toString())));
        ((EditText) release.findViewById(R.id.et_title)).setText("产后第一周");
        ((EditText) release.findViewById(R.id.et_content)).setText("恢复得不错，分享一下。");
        // The 11-character text gives a counter of 11 against a limit of 240.
        assertEquals("11/240", ((TextView) release.findViewById(R.id.tv_context_length)).getText().toString());
        release.findViewById(R.id.tv_submit).performClick();
        assertTrue(toasted("发布成功"));
        assertTrue(release.isFinishing());
        String cover = post("3", "产后第一周").getString("cover");
        // Fetches the stored cover from its URL and compares it byte for byte with the file that
        // was picked.
        try (InputStream in = new URL(cover).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
        // Back on the community tab, a pull to refresh shows it.
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        pass(100);
        View row = row(list, "产后第一周");
        assertEquals("13900000008", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.nineGridView)).getChildCount());
    }

    @Test
    public void c8_releaseChecksCategoryTitleAndText() {
        signIn("13900000018");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the categories have loaded the screen gets none.
        ReleaseActivity.start(main, null, 0);
        Activity release = Robolectric.buildActivity(ReleaseActivity.class, nextStarted(main)).setup().get();
        View submit = release.findViewById(R.id.tv_submit);
        submit.performClick();
        assertTrue(toasted("请选择分类"));
        release.findViewById(R.id.rl_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        clickText(picker.getWindow().getDecorView(), "确定");
        settle();
        assertEquals("备孕", ((TextView) release.findViewById(R.id.tv_type)).getText().toString());
        submit.performClick();
        assertTrue(toasted("填写个标题吧"));
        ((EditText) release.findViewById(R.id.et_title)).setText("备孕问题");
        ((EditText) release.findViewById(R.id.et_content)).setText("   ");
        submit.performClick();
        assertTrue(toasted("写点内容吧"));
        ((EditText) release.findViewById(R.id.et_content)).setText("需要提前多久补叶酸？");
        submit.performClick();
        assertTrue(toasted("发布成功"));
        // A release without a photo is stored with an empty cover.
        assertEquals("", post("1", "备孕问题").getString("cover"));
    }

    @Test
    public void c8_aReleaseThatCannotReachTheServerSaysSoAndStopsLoading() {
        followTopActivity();
        signIn("13900000028");
        // The category list is passed in the type_options extra, so no server call is needed
        // before the server is stopped.
        ArrayList<OptionPickModel> types = new ArrayList<>(Arrays.asList(new OptionPickModel(1, "备孕")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putParcelableArrayListExtra("type_options", types);
        Activity release = Robolectric.buildActivity(ReleaseActivity.class, open).setup().get();
        ((EditText) release.findViewById(R.id.et_title)).setText("备孕问题");
        ((EditText) release.findViewById(R.id.et_content)).setText("需要提前多久补叶酸？");
        server.stop();
        try {
            release.findViewById(R.id.tv_submit).performClick();
            assertTrue(toasted("网络异常，请稍后重试"));
            // The loading overlay is hidden again after the failure, and the release screen stays
            // open.
            assertEquals(View.GONE, release.findViewById(R.id.ll_loading).getVisibility());
            assertFalse(release.isFinishing());
        } finally {
            // Restarted, and server_url updated, so later requests reach the new server.
            server = StubServer.start();
            System.setProperty("server_url", server.baseUrl());
        }
    }

    @Test
    public void c9_messagesFromTheCommunityTab() {
        signIn("13900000009");
        View root = openCommunity();
        root.findViewById(R.id.tv_message).performClick();
        assertEquals(MessageListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        View root = openCommunity();
        // Each icon is tapped in turn, and each must start the login screen.
        for (int id : new int[]{R.id.tv_message, R.id.tv_release}) {
            root.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        TextView like = row(list(0), "妊娠期糖尿病怎么控糖").findViewById(R.id.tv_like);
        like.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The like count stays "0", so no like was recorded for a signed-out user.
        assertEquals("0", like.getText().toString());
        // The post page still opens and loads while signed out.
        Activity detail = openDetail(post("2", "妊娠期糖尿病怎么控糖").getString("id"));
        detail.findViewById(R.id.tv_message).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // The reply box never opens; the user is sent to login instead.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply).getVisibility());
    }
}
