/*
 * Drives the consultation screens end to end against the test server: a signed-in user asks a
 * doctor with photos, replies inside a doctor's threads, and lists their own consultations. Small
 * static helpers post questions straight to the server (`ask`), read a doctor's stored threads
 * back (`threadsOf`), and walk view trees for texts, reply lists and the picker's list. Tests
 * check both what the screen shows and what the server stored. Each test signs in with its own
 * phone number, so threads from one test do not show up in another's lists.
 */
package com.cytalin.qianjie.jobs;

import static com.cytalin.qianjie.jobs.DoctorJobsTest.fromMedicineTab;
import static com.cytalin.qianjie.jobs.DoctorJobsTest.rows;
import static com.cytalin.qianjie.jobs.DoctorJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.JobTestBase;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.medicine.doctor.consult.ConsultActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.medicine.doctor.myConsult.MyConsultActivity;
import com.lzy.ninegrid.NineGridView;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** M26 the doctor page's threads, M27 ask a doctor, M28 reply in a thread, M29 my consultations. */
public class ConsultJobsTest extends JobTestBase {

    @Before
    public void setUp() {
        followTopActivity();
    }

    /**
     * The name a thread or reply row shows for a user. TextUtils.isEmpty is true for null as well
     * as for "", so a user with no nickname falls back to the username.
     */
    static String nameOf(UserModel user) {
        return TextUtils.isEmpty(user.nickname) ? user.username : user.nickname;
    }

    /** Asks a doctor as the current server user, the way ConsultActivity does. */
    static void ask(String doctorId, String title, String text) {
        get("s=check_consult&title=" + enc(title) + "&actionid=" + doctorId + "&description=" + enc(text) + "&cover=");
    }

    /**
     * Reads the doctor's `data.consult` array from the same server call the doctor page uses. Each
     * entry carries `title`, `cover` and a `children` array of replies, as the tests below read
     * them.
     */
    static JSONArray threadsOf(String doctorId) {
        return JSON.parseObject(get("s=get_expert&id=" + doctorId)).getJSONObject("data").getJSONArray("consult");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Builds the doctor page for this id and waits until `tv_name` has text. That text is the sign
     * that the server's answer has been bound, so thread rows can be read after this returns.
     */
    static DoctorsDetailActivity doctorPage(String id) {
        DoctorsDetailActivity page = Robolectric.buildActivity(DoctorsDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Without this wait the thread list may still be empty when the caller looks at it.
        idleUntil(() -> !text(page, R.id.tv_name).isEmpty());
        return page;
    }

    /** The reply rows under the thread row showing this text. */
    static RecyclerView repliesOf(RecyclerView threads, String text) {
        // Checks every laid-out thread row in order and takes the first row whose texts include
        // this text. The nested `recyclerView` of that row holds its replies.
        for (View row : rows(threads)) {
            if (texts(row).contains(text)) {
                return row.findViewById(R.id.recyclerView);
            }
        }
        // Reached when no row matches. A failed lookup then names the missing thread instead of
        // giving a null.
        throw new AssertionError("no thread " + text);
    }

    /** Writes a small picture where the image selector finds the app's own pictures. */
    static void picture(String name) throws IOException {
        // The app's own external files directory, with a null type.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The directory may not exist yet in a fresh test run, and writing the file would fail
        // without it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A 4×4 image is enough for the picker to list a file. PNG is lossless, so the quality
            // argument of 100 has no effect.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A depth-first search that checks each view before its children. It returns the first
     * TextView whose text starts with the prefix, or null when no view in the tree matches.
     */
    static View findText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search, but for the first ListView under root. It returns null if the
     * tree has none.
     */
    static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void askDoctorWithPhotos() throws IOException {
        signIn("13900000001");
        DoctorsDetailActivity page = doctorPage("1");
        page.findViewById(R.id.tv_consult).performClick();
        // The started intent is reused to build ConsultActivity, so whatever extras the doctor
        // page put on it reach the form.
        Intent intent = nextStarted(page);
        assertEquals(ConsultActivity.class.getName(), intent.getComponent().getClassName());
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        assertEquals("专家提问", text(consult, R.id.tv_toolbar_title));

        // Two photos through the image selector, each uploaded at once.
        picture("belly.png");
        picture("report.png");
        RecyclerView photos = consult.findViewById(R.id.recyclerView);
        rows(photos).get(0).findViewById(R.id.iv_photo).performClick();
        // Storage is not yet granted: the system asks, and granting it opens the picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(consult).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        consult.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pickIntent = nextStarted(consult);
        assertEquals(ISListActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ISListActivity.class, pickIntent).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // Two rows, one for each file written by `picture` above.
        assertEquals(2, list.getCount());
        // performItemClick takes a position and an id. Positions 0 and 1 select both pictures, so
        // the confirm button counts 2 of at most 9.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        findText(picker.getWindow().getDecorView(), "确定(2/9)").performClick();
        // Hands the picker's result code and intent back to the form, as if the picker had closed.
        shadowOf(consult).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleUntil(() -> "2/9".equals(text(consult, R.id.tv_image_length)));
        assertEquals("2/9", text(consult, R.id.tv_image_length));
        // Three cells: the two uploaded photos plus the add cell at the end.
        assertEquals(3, rows(photos).size());
        // The first cell showed the add button before: as a photo, a tap on it opens no picker.
        while (shadowOf(consult).getNextStartedActivity() != null) {
            // drops what the grant opened
        }
        rows(photos).get(0).findViewById(R.id.iv_photo).performClick();
        assertNull(shadowOf(consult).getNextStartedActivity());
        // One removed: one photo and the add cell are left, and the counter says so.
        rows(photos).get(0).findViewById(R.id.iv_del).performClick();
        assertEquals("1/9", text(consult, R.id.tv_image_length));
        assertEquals(2, rows(photos).size());

        ((EditText) consult.findViewById(R.id.et_title)).setText("孕晚期水肿");
        ((EditText) consult.findViewById(R.id.et_content)).setText("孕三十二周，脚踝水肿明显，需要就医吗？");
        // The counter counts characters of the description. The text above has 19 characters
        // (punctuation included) against a limit of 240.
        assertEquals("19/240", text(consult, R.id.tv_context_length));
        consult.findViewById(R.id.tv_submit).performClick();
        assertTrue(toastShown("提问成功"));
        assertTrue(consult.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(consult).getResultCode());

        // Only this test asks doctor 1 about swelling. The first stored thread is therefore the
        // one just submitted.
        JSONObject stored = threadsOf("1").getJSONObject(0);
        assertEquals("孕晚期水肿", stored.getString("title"));
        // String.split drops trailing empty strings. A cover of "url;" therefore gives one
        // element, which matches the one photo left after the removal.
        String[] covers = stored.getString("cover").split(";");
        assertEquals(1, covers.length);
        assertTrue(stored.getString("cover").endsWith(";"));

        // M26: back on the doctor page, the thread shows with its picture.
        onTop(page.getComponentName());
        // Returning RESULT_OK to the doctor page is what makes it reload its threads. The wait
        // below depends on that reload.
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, null);
        RecyclerView threads = page.findViewById(R.id.recyclerView);
        idleUntil(() -> texts(threads).contains("孕三十二周，脚踝水肿明显，需要就医吗？"));
        View row = rows(threads).get(0);
        assertTrue(texts(row).contains("孕三十二周，脚踝水肿明显，需要就医吗？"));
        // One child in the grid, one for each path in the stored cover.
        assertEquals(1, ((NineGridView) row.findViewById(R.id.nineGridView)).getChildCount());
    }

    @Test
    public void askRules() {
        // A number no other test in this class signs in with. The `threadsOf("2")` check at the
        // end therefore sees only this test's attempts.
        signIn("13900000002");
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        EditText title = consult.findViewById(R.id.et_title);
        EditText content = consult.findViewById(R.id.et_content);
        View submit = consult.findViewById(R.id.tv_submit);
        // Empty title: the form checks the title first and does not go on to the description.
        submit.performClick();
        assertTrue(toastShown("填写个标题吧"));
        // Clears the recorded toasts. The next assertion on the same message then proves the
        // blank-title check showed a toast again, rather than finding the earlier one.
        ShadowToast.reset();
        title.setText("  ");
        submit.performClick();
        assertTrue(toastShown("填写个标题吧"));
        title.setText("血糖");
        content.setText("   ");
        // A title is now set, so the whitespace-only description is what gets refused.
        submit.performClick();
        assertTrue(toastShown("描述些问题内容吧"));
        content.setText("血糖偏高怎么办");
        submit.performClick();
        // A description of 7 characters is refused as too short. The 16-character text used after
        // the logout passes this check, so the minimum lies between the two.
        assertTrue(toastShown("多描述些问题内容吧"));
        assertFalse(consult.isFinishing());

        // The server has ended the session: its message shows and the screen stays.
        get("s=check_logout");
        // Long enough for every local check, so only the server's answer can stop this submit.
        content.setText("空腹血糖六点五，需要控制饮食吗？");
        submit.performClick();
        assertTrue(toastShown("请先登录"));
        assertFalse(consult.isFinishing());
        // Nothing was stored for doctor 2, because the server refused the question once the
        // session ended.
        assertEquals(0, threadsOf("2").size());
    }

    @Test
    public void replyOnDoctorPage() {
        // The asker posts the thread directly to the server. A second user then signs in, so the
        // replies below come from someone other than the thread's owner.
        UserModel asker = signIn("13900000003");
        ask("3", "宝宝发烧", "宝宝一岁，发烧三十八度五，怎么处理？");
        UserModel other = signIn("13900000004");

        DoctorsDetailActivity page = doctorPage("3");
        RecyclerView threads = page.findViewById(R.id.recyclerView);
        // Thread rows show the asker's name, so the test waits for it before tapping that row's
        // reply button.
        idleUntil(() -> texts(threads).contains(nameOf(asker)));
        tapRow(threads, nameOf(asker), R.id.tv_reply);
        // Tapping a thread's reply button shows the shared reply bar of the page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_reply).getVisibility());
        ((EditText) page.findViewById(R.id.et_reply)).setText("物理降温，多喝水");
        page.findViewById(R.id.btn_reply).performClick();
        // Sending hides the bar again.
        assertEquals(View.GONE, page.findViewById(R.id.ll_reply).getVisibility());
        idleUntil(() -> rows(repliesOf(threads, nameOf(asker))).size() == 1);
        View reply = rows(repliesOf(threads, nameOf(asker))).get(0);
        // The reply row names its author, which is the second user and not the thread owner.
        assertEquals(nameOf(other), ((TextView) reply.findViewById(R.id.tv_name)).getText().toString().trim());
        assertEquals("回复 " + nameOf(asker) + " : 物理降温，多喝水",
                ((TextView) reply.findViewById(R.id.tv_content)).getText().toString().trim());

        // Replying to one's own reply row sends no addressee.
        reply.findViewById(R.id.ll_layout).performClick();
        ((EditText) page.findViewById(R.id.et_reply)).setText("超过三十九度请就医");
        // This second reply is sent after a tap on the second user's own reply row.
        page.findViewById(R.id.btn_reply).performClick();
        idleUntil(() -> rows(repliesOf(threads, nameOf(asker))).size() == 2);
        // The stored descriptions show what the screen builds. A reply to someone starts with " 回复
        // <name>", while the second reply has nothing before " : ". The author's uid is stored
        // beside each one.
        JSONArray children = threadsOf("3").getJSONObject(0).getJSONArray("children");
        assertEquals(" 回复 " + nameOf(asker) + " : 物理降温，多喝水", children.getJSONObject(0).getString("description"));
        assertEquals(" : 超过三十九度请就医", children.getJSONObject(1).getString("description"));
        assertEquals(other.uid, children.getJSONObject(1).getString("uid"));
    }

    @Test
    public void myConsultationsAndReply() {
        // Behind the login.
        assertEquals(LoginActivity.class.getName(), fromMedicineTab(R.id.ll_service).getComponent().getClassName());

        // User 5 asks doctor 4; user 6 then signs in. User 6's list must not include user 5's
        // thread.
        signIn("13900000005");
        ask("4", "月经不调", "最近两个月月经推迟十天以上。");
        signIn("13900000006");
        Intent intent = fromMedicineTab(R.id.ll_service);
        assertEquals(MyConsultActivity.class.getName(), intent.getComponent().getClassName());
        MyConsultActivity empty = Robolectric.buildActivity(MyConsultActivity.class, intent).setup().get();
        assertEquals("我的咨询", text(empty, R.id.tv_toolbar_title));
        // The question is whether the empty list stays empty, so the test lets pending work finish
        // instead of waiting for a row.
        settle();
        assertEquals(0, rows((RecyclerView) empty.findViewById(R.id.recyclerView)).size());

        ask("1", "产检时间", "第一次产检应该在孕几周做？");
        ask("4", "孕前检查", "备孕前需要做哪些检查项目？");
        // A new screen built from the same intent, so the list loads again after user 6's two
        // questions.
        MyConsultActivity mine = Robolectric.buildActivity(MyConsultActivity.class, intent).setup().get();
        RecyclerView threads = mine.findViewById(R.id.recyclerView);
        idleUntil(() -> rows(threads).size() == 2);
        assertEquals(2, rows(threads).size());
        assertTrue(texts(threads).contains("第一次产检应该在孕几周做？"));
        assertTrue(texts(threads).contains("备孕前需要做哪些检查项目？"));
        // The other user's thread, on the same doctor 4, is not listed.
        assertFalse(texts(threads).contains("最近两个月月经推迟十天以上。"));

        // M28 from here: a note on one's own thread.
        tapRow(threads, "备孕前需要做哪些检查项目？", R.id.tv_reply);
        ((EditText) mine.findViewById(R.id.et_reply)).setText("已婚两年");
        mine.findViewById(R.id.btn_reply).performClick();
        idleUntil(() -> rows(repliesOf(threads, "备孕前需要做哪些检查项目？")).size() == 1);
        View reply = rows(repliesOf(threads, "备孕前需要做哪些检查项目？")).get(0);
        // A note on one's own thread has no addressee, so its text is only the colon and the
        // message.
        assertEquals(": 已婚两年", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString().trim());

        // The server has ended the session: its message shows.
        get("s=check_logout");
        // A fresh screen after the logout. Its first load is what brings back the server's
        // message.
        Robolectric.buildActivity(MyConsultActivity.class, intent).setup();
        assertTrue(toastShown("请先登录"));
    }
}
