/*
 * Checks that a getXhListAdapter row shows the alias and switches its action label and marker
 * visibility between the two modes set by addData and addDatas. The data is parsed from JSON with
 * Gson, just as a server answer would be. After the mode change, the same row is passed back in to
 * check that it is rebound.
 */
package com.dradevel.sdk.milusdk.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class getXhListAdapterTest {
    @Test
    public void rowsFollowTheSelectOrEditMode() {
        getXhListAdapter adapter = new getXhListAdapter(RuntimeEnvironment.getApplication());
        // One alt in the list, parsed through getXhList, so the bean is filled the same way as
        // from a server response.
        List<getXhList.xhlist> alts = new Gson().fromJson("{\"list\":[{\"alias\":\"主号\",\"altUsername\":\"p_1\"}]}", getXhList.class).getList();
        // The second argument selects the mode whose label and visible marker are checked below.
        adapter.addData(alts, true);
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("主号", text(row, "tv_xhName"));
        assertEquals("进入游戏", text(row, "tv_yxOrbj"));
        assertEquals(View.VISIBLE, row.findViewById(id("you")).getVisibility());

        // Changes only the mode; the data added above stays.
        adapter.addDatas(false);
        // Passing the first row back as convertView checks that a reused row is rebound to the new
        // mode.
        row = adapter.getView(0, row, null);
        assertEquals("修改", text(row, "tv_yxOrbj"));
        // The marker becomes INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(id("you")).getVisibility());
    }

    /**
     * Ids are resolved by name through ResourceUtil, the same way the SDK looks them up.
     */
    private static int id(String name) {
        return ResourceUtil.getId(RuntimeEnvironment.getApplication(), name);
    }

    private static String text(View row, String name) {
        return ((TextView) row.findViewById(id(name))).getText().toString();
    }
}
