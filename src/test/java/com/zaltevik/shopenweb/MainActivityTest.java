package com.zaltevik.shopenweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.widget.GridView;

import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /** Starts the home screen and waits for the first-launch seeding to show. */
    static MainActivity startSeeded() throws Exception {
        final MainActivity a = start(MainActivity.class);
        waitFor(() -> ((GridView) a.findViewById(R.id.id_gridview)).getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void firstLaunchSeedsEnginesBookmarksAndTheBatchOpenExample() throws Exception {
        MainActivity a = startSeeded();
        assertEquals(18, HttpBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(4, MarkBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("批量打开示例", FastBeanSqlUtil.getInstance().searchAll().get(0).getFastName());
        a.onResume();
        // four bookmarks and the add tile
        assertEquals(5, ((GridView) a.findViewById(R.id.id_mark_gridview)).getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aStartNeitherDebuggableNorSignedEnds() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity a = start(MainActivity.class);
        assertTrue(a.isFinishing());
    }
}
