/*
 * Checks the login flow against the stub server. A good login yields an intent for the alt-account
 * chooser, which shows the stored user's name, VIP grade and alts. Empty or refused credentials
 * keep the login screen open with nothing saved. The chooser's logout view clears the stored
 * session, and a second account then sees only its own alts. The two helpers share the chooser's
 * list id, and firstAlias relies on the row that openAlts waited for.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginViewActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    /**
     * Builds the chooser from the login's own intent, so it loads that account's alts, and returns
     * only once the adapter holds at least one row.
     */
    private static ChooseTrumpetActivity openAlts(Intent intent) {
        ChooseTrumpetActivity activity = Robolectric.buildActivity(ChooseTrumpetActivity.class, intent).setup().get();
        ListView list = activity.findViewById(ResourceUtil.getId(activity, "newListView"));
        waitFor(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    private static String firstAlias(ChooseTrumpetActivity activity) {
        ListView list = activity.findViewById(ResourceUtil.getId(activity, "newListView"));
        // Adapter items are cast to getXhList.xhlist, so the chooser's adapter must hold that
        // type.
        return ((getXhList.xhlist) list.getAdapter().getItem(0)).getAlias();
    }

    @Test
    public void loginOpensTheAltListOfTheStoredUser() {
        Intent next = StubServer.login("player1", "123456");
        assertEquals(ChooseTrumpetActivity.class.getName(), next.getComponent().getClassName());
        ChooseTrumpetActivity activity = openAlts(next);
        assertEquals("逍遥剑客", ((TextView) activity.findViewById(ResourceUtil.getId(activity, "tv_userName"))).getText().toString());
        // DataUtil reads what the login stored, so this checks that the member data was saved and
        // not only that the screen shows it.
        assertEquals(2, DataUtil.getMemberInfo(activity).getVipGrade());
        assertEquals("主号", firstAlias(activity));
    }

    @Test
    public void emptyOrRefusedLoginStays() {
        LoginViewActivity activity = Robolectric.setupActivity(LoginViewActivity.class);
        EditText account = activity.findViewById(ResourceUtil.getId(activity, "et_account"));
        EditText password = activity.findViewById(ResourceUtil.getId(activity, "et_password"));
        account.setText("player1");
        // With the password blank, the check runs before any request, which is why the toast is
        // asserted at once and not through waitFor.
        activity.findViewById(ResourceUtil.getId(activity, "btn_login")).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        activity.findViewById(ResourceUtil.getId(activity, "btn_login")).performClick();
        // The refused password is answered by the server, so this toast arrives asynchronously.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty stored user name shows that the refused attempt saved nothing.
        assertEquals("", DataUtil.getUserName(activity));
    }

    @Test
    public void logoutEndsTheSessionAndAnotherAccountSeesItsOwnAlts() {
        ChooseTrumpetActivity activity = openAlts(StubServer.login("player1", "123456"));
        activity.findViewById(ResourceUtil.getId(activity, "tv_zhux")).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(LoginViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", DataUtil.getUserName(activity));
        assertNull(DataUtil.getMemberInfo(activity));
        assertNull(DataUtil.getGeneral(activity));

        // A second login on the same stub server checks that the logout left no state behind: the
        // first alias must belong to the new account.
        ChooseTrumpetActivity other = openAlts(StubServer.login("tester", "123456"));
        assertEquals("测试一号", firstAlias(other));
    }
}
