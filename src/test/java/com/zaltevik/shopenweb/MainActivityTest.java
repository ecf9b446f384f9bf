/*
 * Tests the home screen MainActivity: first-launch seeding of engines, bookmarks and the
 * batch-open example, EventBus registration over its lifetime, ending a start when the app info
 * lacks the debuggable flag, the drawer buttons, and the network and ad dialog checks in front of
 * the camera search button. startSeeded is also called by the other test classes, so they begin
 * from the same seeded tables. Seeding finishes after the screen starts, so tests wait for it by
 * polling a view or the first-launch flag before checking stored rows.
 */
package com.zaltevik.shopenweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltevik.shopenweb.Activity.W_SearchWebViewActivity;
import com.zaltevik.shopenweb.Activity.WebListSetActivity;
import com.zaltevik.shopenweb.Activity.xinglangwebBaseSetActivity001;

import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /** Starts the home screen and waits for the first-launch seeding to show. */
    static MainActivity startSeeded() throws Exception {
        final MainActivity a = start(MainActivity.class);
        // Two items in the top grid is taken as the sign that seeding has reached the screen.
        // Without this wait, table counts read straight after start could see partial data.
        waitFor(() -> ((GridView) a.findViewById(R.id.id_gridview)).getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void firstLaunchSeedsEnginesBookmarksAndTheBatchOpenExample() throws Exception {
        MainActivity a = startSeeded();
        // The seeded defaults: 18 engines, 4 bookmarks and one batch-open set.
        assertEquals(18, HttpBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(4, MarkBeanSqlUtil.getInstance().searchAll().size());
        // every engine and bookmark icon decoded to a stored bitmap
        for (com.zaltevik.shopenweb.JaveBean.SQL.HttpBean h : HttpBeanSqlUtil.getInstance().searchAll()) {
            assertTrue(h.getHttpName(), h.getImg().length() > 0);
        }
        for (com.zaltevik.shopenweb.JaveBean.SQL.MarkBean m : MarkBeanSqlUtil.getInstance().searchAll()) {
            assertTrue(m.getMarkName(), m.getImg().length() > 0);
        }
        assertEquals("批量打开示例", FastBeanSqlUtil.getInstance().searchAll().get(0).getFastName());
        // Calling onResume again reloads the bookmark grid from the now-seeded table.
        a.onResume();
        // four bookmarks and the add tile
        assertEquals(5, ((GridView) a.findViewById(R.id.id_mark_gridview)).getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aClosedHomeScreenNoLongerTakesEvents() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the first-launch flag reads false, so seeding has finished before
        // registration is checked and cannot run into the next test.
        waitFor(() -> !DataUtil.getFisrtData(app));
        assertTrue(EventBus.getDefault().isRegistered(c.get()));
        // Destroying the screen must unregister it, so the default bus no longer holds the
        // destroyed instance.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    @Test
    public void aStartNeitherDebuggableNorSignedEnds() throws Exception {
        // Clears the debuggable bit in the shared application info before start, which makes the
        // home screen finish itself.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity a = start(MainActivity.class);
        assertTrue(a.isFinishing());
        // the first-launch seeding that this start began must not write into the next test's database
        waitFor(() -> !DataUtil.getFisrtData(app));
    }

    @Test
    public void drawerRows() throws Exception {
        MainActivity a = startSeeded();
        // The question button sends a mail intent whose body begins with the pbb string.
        a.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = nextStarted(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.pbb)));

        a.findViewById(R.id.id_bt_update).performClick();
        assertEquals("已经是最新版本", lastToast());
        // A long press on the update button opens the debug screen, whose version text must
        // contain "1.0".
        a.findViewById(R.id.id_bt_update).performLongClick();
        xinglangwebBaseSetActivity001 debug = start(xinglangwebBaseSetActivity001.class, nextStarted(a));
        assertTrue(((TextView) debug.findViewById(R.id.id_version)).getText().toString().contains("1.0"));

        a.findViewById(R.id.id_bt_share).performClick();
        // The share button starts a chooser, and the shared text inside its wrapped intent ends
        // with the package name.
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));

        a.findViewById(R.id.id_server).performClick();
        Intent page = nextStarted(a);
        assertEquals(W_SearchWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The server and private buttons open the in-app web screen on bundled asset pages, and
        // the web screen loads the url passed in the extra.
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        W_SearchWebViewActivity web = start(W_SearchWebViewActivity.class, page);
        assertEquals("file:///android_asset/server.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        a.findViewById(R.id.id_private).performClick();
        assertEquals("file:///android_asset/private.html", nextStarted(a).getStringExtra("url"));

        // Cancel in the exit dialog keeps the screen, and only the sure button finishes it.
        a.findViewById(R.id.id_bt_exit).performClick();
        clickInDialog(R.id.dialog_cancel);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.id_bt_exit).performClick();
        clickInDialog(R.id.dialog_sure);
        assertTrue(a.isFinishing());
    }

    @Test
    public void adGate() throws Exception {
        MainActivity a = startSeeded();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the camera button only shows a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.bt_search_camera).performClick();
        assertEquals("请先打开网络", lastToast());
        assertNull(nextStarted(a));

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        a.findViewById(R.id.bt_search_camera).performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(nextStarted(a));
        a.findViewById(R.id.bt_search_camera).performClick();
        AlertDialog ad = (AlertDialog) lastDialog();
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WebListSetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // within 24 hours the ad is skipped
        a.findViewById(R.id.bt_search_camera).performClick();
        assertEquals(WebListSetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The second tap opened no new dialog, because the last dialog is still the one answered
        // before.
        assertTrue(ad == lastDialog());
    }
}
