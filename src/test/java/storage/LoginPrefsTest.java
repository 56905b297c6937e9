package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.qianjie.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a login saves is kept, and a logout clears it, but not the login flag. */
@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {

    @Test
    public void loginIsKeptThenCleared() {
        Context context = RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.uid = "7";
        user.username = "13800000000";
        user.session_key = "abc";
        user.login_time = 42;
        UserPrefs.saveUserInfo(context, user);
        AppPrefs.setIsLogin(context, true);

        assertEquals("7", UserPrefs.getUId(context));
        assertEquals("abc", UserPrefs.getSessionKey(context));
        assertEquals("42", UserPrefs.getLoginTime(context));

        UserPrefs.clearInfo(context);
        assertEquals("", UserPrefs.getUId(context));
        assertEquals("", UserPrefs.getSessionKey(context));
        assertTrue(AppPrefs.getIsLogin(context));
        AppPrefs.setIsLogin(context, false);
        assertFalse(AppPrefs.getIsLogin(context));
    }
}
