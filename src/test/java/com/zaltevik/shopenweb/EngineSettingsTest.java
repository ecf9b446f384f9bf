/*
 * Tests the engine list: the SQL helper singletons for engines, bookmarks, batch-open sets and
 * downloads, plus the WebListSetActivity and HttpAddActivity screens that show, reorder, rename,
 * re-address, re-icon, delete and add engines. Most tests seed rows straight through the helpers,
 * drive the screen with clicks, long-press menu picks and dialog buttons, then check both the
 * views and the stored rows. Calling reopen before reading makes the checks look at what was
 * written, not at beans still held in memory. The helpers write and assert through the same static
 * helper instances for the whole class.
 */
package com.zaltevik.shopenweb;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.CompatItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zaltevik.shopenweb.Activity.HttpAddActivity;
import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.Activity.W_SearchMainActivity;
import com.zaltevik.shopenweb.Activity.WebListSetActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBean;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBean;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.Util.ImgUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EngineSettingsTest extends AppTest {
    /**
     * Fetched once into static fields, so every helper method and test below reads and writes
     * through these same instances.
     */
    private static final HttpBeanSqlUtil H = HttpBeanSqlUtil.getInstance();
    private static final MarkBeanSqlUtil M = MarkBeanSqlUtil.getInstance();
    private static final FastBeanSqlUtil F = FastBeanSqlUtil.getInstance();

    private static void engine(String name, int sort) {
        H.add(new HttpBean(null, "h" + name, name, "", "https://" + name + ".test/?q=%s", "", sort, true, true, "t"));
    }

    /**
     * The url also serves as the key that delByID is given later, so delByID("u1") removes
     * mark("u1", 0).
     */
    private static MarkBean mark(String url, int sort) {
        return new MarkBean(null, url, "m" + url, "", "", "t", sort);
    }

    /**
     * Keeps list order, so assertions on the returned names check ordering as well as membership.
     */
    private static List<String> names(List<HttpBean> list) {
        List<String> r = new ArrayList<>();
        for (HttpBean b : list) r.add(b.getHttpName());
        return r;
    }

    /** Reopens the tables as MyApp does, so what follows reads the stored rows, not cached beans. */
    private void reopen() {
        H.initDbHelp(app);
        M.initDbHelp(app);
        F.initDbHelp(app);
    }

    /**
     * Uses each name's index as its sort value, so the screen lists engines in argument order:
     * settings("A","B","C") gives A at row 0 and C at row 2.
     */
    private static WebListSetActivity settings(String... names) {
        for (int i = 0; i < names.length; i++) engine(names[i], i);
        return start(WebListSetActivity.class);
    }

    private static RecyclerView list(WebListSetActivity a) {
        return a.findViewById(R.id.id_swip_recycleview);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * only pass positions the short seeded lists keep on screen.
     */
    private static View row(WebListSetActivity a, int pos) {
        return list(a).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The third child of the title bar. The tests use it as the menu button that opens
     * HttpAddActivity, and on the add screen as the button that submits the form.
     */
    private static View titleMenu(android.app.Activity a) {
        return ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    /**
     * The long press opens a dialog whose menu list is picked by child index. As used below, 0
     * renames, 1 opens the icon submenu, 2 edits the address and 3 deletes. The idle call after
     * each step lets the dialog and its result appear before the next step.
     */
    private static void longPressPick(View row, int item) {
        row.performLongClick();
        idle();
        ((ViewGroup) lastDialog().findViewById(R.id.dialog_menu_list)).getChildAt(item).performClick();
        idle();
    }

    @Test
    public void hiddenEnginesLeaveTheShownListAndAddListKeepsTheNewOrder() {
        // The char offset gives sort values 0, 1 and 2 for A, B and C.
        for (String n : asList("A", "B", "C")) engine(n, n.charAt(0) - 'A');
        List<HttpBean> engines = H.searchAll();
        engines.get(1).setIsShow(false);
        // Adding a bean that already has a stored id updates that row rather than adding a second
        // one, because searchAll still returns exactly three engines afterwards.
        H.add(engines.get(1));
        Collections.reverse(engines);
        // After the reverse, renumbering gives C=0, B=1, A=2, and addList stores all three in one
        // call.
        for (int i = 0; i < engines.size(); i++) engines.get(i).setSort(i);
        H.addList(engines);
        for (int i = 0; i < 3; i++) M.add(mark("u" + i, i));
        List<MarkBean> marks = M.searchAll();
        // Swapping the ends of u0,u1,u2 and renumbering stores the order u2,u1,u0.
        Collections.swap(marks, 0, 2);
        for (int i = 0; i < marks.size(); i++) marks.get(i).setSort(i);
        M.addList(marks);
        reopen();
        assertEquals(asList("C", "B", "A"), names(H.searchAll()));
        // The hidden B stays in searchAll at its sort place but is returned only by
        // searchAllShow(false).
        assertEquals(asList("C", "A"), names(H.searchAllShow(true)));
        assertEquals(asList("B"), names(H.searchAllShow(false)));
        List<String> urls = new ArrayList<>();
        for (MarkBean m : M.searchAll()) urls.add(m.getMarkUrl());
        assertEquals(asList("u2", "u1", "u0"), urls);
    }

    @Test
    public void aBatchOpenSetComesBackWithItsPagesInOrder() {
        // The pages are given with sorts 1, 0, 2 and carry a non-ASCII url and name, an ampersand,
        // an empty image and a null image. The loop below expects them back in the order given,
        // unchanged, with null still null.
        List<UrlBean> pages = asList(new UrlBean("https://b.test/?q=1&x=中", "乙", "img", 1),
                new UrlBean("https://a.test", "A", "", 0), new UrlBean("http://c.test", "C", null, 2));
        F.add(new FastBean(null, "f1", "Set", "icon", "t", 0, new ArrayList<>(pages)));
        F.add(new FastBean(null, "f2", "Empty", "", "t", 1, new ArrayList<>()));
        reopen();
        FastBean back = F.searchByID("f1");
        assertEquals("Set", back.getFastName());
        assertEquals("icon", back.getImg());
        assertEquals(3, back.getUrlList().size());
        for (int i = 0; i < 3; i++) {
            UrlBean p = pages.get(i), q = back.getUrlList().get(i);
            assertEquals(asList(p.getUrl(), p.getName(), p.getImg(), p.getSort()),
                    asList(q.getUrl(), q.getName(), q.getImg(), q.getSort()));
        }
        // A set saved with no pages comes back with an empty list, not null, and an id never
        // stored gives null.
        assertTrue(F.searchByID("f2").getUrlList().isEmpty());
        assertNull(F.searchByID("f3"));
    }

    @Test
    public void delByIdRemovesOnlyTheRowAskedFor() {
        DownBeanSqlUtil d = DownBeanSqlUtil.getInstance();
        for (String n : asList("1", "2")) {
            // Both engines share sort 0, so the delete checks do not depend on ordering.
            engine(n, 0);
            M.add(mark("u" + n, 0));
            F.add(new FastBean(null, "f" + n, n, "", "t", 0, new ArrayList<>()));
            d.add(new DownBean(null, "d" + n, n, "url", "path" + n, "t", 0, true));
        }
        H.delByID("h1");
        M.delByID("u1");
        F.delByID("f1");
        d.delByID("d1");
        // Deleting an id that is not stored must neither throw nor remove anything, which the
        // counts of one below confirm.
        H.delByID("nope");
        M.delByID("nope");
        F.delByID("nope");
        d.delByID("nope");
        reopen();
        assertEquals(asList("2"), names(H.searchAll()));
        assertEquals(1, M.searchAll().size());
        assertEquals("u2", M.searchAll().get(0).getMarkUrl());
        assertEquals(asList("2"), asList(F.searchAll().get(0).getFastName()));
        assertEquals(1, F.searchAll().size());
        assertEquals(1, d.searchAll().size());
        assertEquals("d2", d.searchAll().get(0).getDownID());
    }

    @Test
    public void homeIconsOpenTheEngineScreenAndItsMenuOpensAdd() throws Exception {
        // The seeded start leaves 18 engines, which is why the list below expects 18 rows.
        MainActivity m = MainActivityTest.startSeeded();
        // Both the top bar icon and the search-box icon must lead to the same engine list screen.
        for (int id : new int[]{R.id.top_web, R.id.id_search_icon}) {
            m.findViewById(id).performClick();
            assertEquals(WebListSetActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        }
        WebListSetActivity a = start(WebListSetActivity.class);
        assertEquals(18, list(a).getAdapter().getItemCount());
        titleMenu(a).performClick();
        assertEquals(HttpAddActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void tappingARowTogglesWhetherTheEngineIsShown() {
        WebListSetActivity a = settings("A", "B", "C");
        // The first tap on row B hides it and the second tap shows it again. Each pass checks the
        // check marks and the stored shown list.
        for (boolean shown : new boolean[]{false, true}) {
            View row = row(a, 1);
            row.performClick();
            assertEquals(shown ? View.VISIBLE : View.GONE, row.findViewById(R.id.id_check).getVisibility());
            assertEquals(shown ? View.GONE : View.VISIBLE, row.findViewById(R.id.id_uncheck).getVisibility());
            assertEquals(shown ? asList("A", "B", "C") : asList("A", "C"), names(H.searchAllShow(true)));
            if (!shown) {
                // A fresh screen must read the hidden state from storage. Reassigning a here makes
                // the second pass tap the row on the new screen.
                a = start(WebListSetActivity.class);
                assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.id_uncheck).getVisibility());
                assertEquals(View.GONE, row(a, 1).findViewById(R.id.id_check).getVisibility());
            }
        }
    }

    @Test
    public void draggingByTheHandleSavesTheNewOrderOnDrop() throws Exception {
        WebListSetActivity a = settings("A", "B", "C");
        SwipeMenuRecyclerView rv = (SwipeMenuRecyclerView) list(a);
        // The library keeps its item touch helper in a private field. Reading it by reflection
        // gives the callback, so the test can call onMove and clearView directly, as a real drag
        // would.
        Field f = SwipeMenuRecyclerView.class.getDeclaredField("mDefaultItemTouchHelper");
        f.setAccessible(true);
        ItemTouchHelper.Callback drag = ((CompatItemTouchHelper) f.get(rv)).getCallback();
        RecyclerView.ViewHolder held = rv.findViewHolderForAdapterPosition(0);
        // A touch down on the sort handle starts the drag, and the held row dims to half alpha.
        held.itemView.findViewById(R.id.id_sort).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0.5f, held.itemView.getAlpha(), 0.01f);
        // Two single-step moves carry A from row 0 to row 2, and each must be accepted.
        for (int to = 1; to <= 2; to++) {
            assertTrue(drag.onMove(rv, held, rv.findViewHolderForAdapterPosition(to)));
        }
        assertEquals(2, held.getAdapterPosition());
        // The adapter has moved A, but storage still holds the old order until the drop.
        assertEquals(asList("A", "B", "C"), names(H.searchAll()));
        // clearView acts as the drop: the row's alpha returns to 1 and the new order B, C, A is
        // stored with sorts renumbered 0 to 2.
        drag.clearView(rv, held);
        assertEquals(1f, held.itemView.getAlpha(), 0.01f);
        reopen();
        List<HttpBean> stored = H.searchAll();
        assertEquals(asList("B", "C", "A"), names(stored));
        for (int i = 0; i < 3; i++) assertEquals(i, stored.get(i).getSort());
        assertEquals("B", text(row(start(WebListSetActivity.class), 0), R.id.id_name));
    }

    @Test
    public void renameAndNewAddressAreShownAndStored() {
        WebListSetActivity a = settings("A", "B");
        View row = row(a, 1);
        // Pairs of the old and new text for the two edits. The old address keeps the capital B
        // that engine() built into it.
        String[] was = {"B", "https://B.test/?q=%s"}, now = {"Bee", "https://bee.test/s?wd=%s"};
        // Menu item 0 renames and item 2 edits the address, and each result shows in its own row
        // text view.
        int[] item = {0, 2}, field = {R.id.id_name, R.id.id_detail};
        for (int i = 0; i < 2; i++) {
            longPressPick(row, item[i]);
            EditText e = lastDialog().findViewById(R.id.dialog_edit);
            assertEquals(was[i], e.getText().toString());
            e.setText(now[i]);
            clickInDialog(R.id.dialog_sure);
            assertEquals(now[i], text(row, field[i]));
        }
        reopen();
        // Index 1 holds B's row because settings gave B sort 1, and the rename must not move it.
        HttpBean b = H.searchAll().get(1);
        assertEquals(asList("Bee", "https://bee.test/s?wd=%s"), asList(b.getHttpName(), b.getUrl()));
        assertEquals(asList("A", "Bee"), names(H.searchAll()));
    }

    @Test
    public void anEditedIconKeepsItsTransparency() {
        // A new ARGB_8888 bitmap starts fully transparent. Painting a red square from 30 to 69
        // leaves a transparent border that the edit must keep.
        Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 30; x < 70; x++) for (int y = 30; y < 70; y++) icon.setPixel(x, y, Color.RED);
        H.add(new HttpBean(null, "hA", "A", "", "https://A.test/?q=%s", ImgUtil.bitmapToString(icon), 0, true, true, "t"));
        // Item 1 opens a second menu list in place, and child 3 of that list is the image edit the
        // comment names.
        longPressPick(row(start(WebListSetActivity.class), 0), 1);
        ((ViewGroup) lastDialog().findViewById(R.id.dialog_menu_list)).getChildAt(3).performClick(); // 编辑图片
        idle();
        Bitmap edited = ImgUtil.stringToBitMap(H.searchAll().get(0).getImg());
        // The stored icon must keep its 100 pixel width, a transparent corner pixel and the red
        // centre.
        assertEquals(100, edited.getWidth());
        assertEquals(0, Color.alpha(edited.getPixel(0, 0)));
        assertEquals(Color.RED, edited.getPixel(50, 50));
    }

    @Test
    public void deleteTakesEffectOnlyAfterConfirming() {
        WebListSetActivity a = settings("A", "B", "C");
        for (boolean sure : new boolean[]{false, true}) {
            // The first pass cancels and must leave all three rows. The second confirms and must
            // remove B from both the store and the adapter.
            longPressPick(row(a, 1), 3);
            clickInDialog(sure ? R.id.dialog_sure : R.id.dialog_cancel);
            assertEquals(sure ? asList("A", "C") : asList("A", "B", "C"), names(H.searchAll()));
            assertEquals(sure ? 2 : 3, list(a).getAdapter().getItemCount());
        }
    }

    /**
     * Sets the raw text with no trimming, so callers can pass padded or blank values to test the
     * add screen's own checks.
     */
    private static void fill(HttpAddActivity add, String name, String url) {
        ((EditText) add.findViewById(R.id.id_name)).setText(name);
        ((EditText) add.findViewById(R.id.id_url)).setText(url);
        titleMenu(add).performClick();
        idle();
    }

    @Test
    public void anAddedEngineIsStoredShownAndLastInTheListAndTheSearchTabs() {
        // Seeds A to D with sorts 0 to 3, then deletes A and B, so C and D keep sorts 2 and 3 and
        // the new engine must still sort after them.
        for (String n : asList("A", "B", "C", "D")) engine(n, n.charAt(0) - 'A');
        H.delByID("hA");
        H.delByID("hB");
        // A controller is used so the list screen can be paused and resumed after the add screen
        // finishes, which refreshes the list.
        ActivityController<WebListSetActivity> c = Robolectric.buildActivity(WebListSetActivity.class).setup();
        titleMenu(c.get()).performClick();
        HttpAddActivity add = start(HttpAddActivity.class, nextStarted(c.get()));
        // The padded name " Mine " must be stored trimmed, as the names assertion expects "Mine".
        fill(add, " Mine ", "https://mine.test/s?q=%s");
        assertEquals("添加成功！", lastToast());
        assertTrue(add.isFinishing());
        c.pause().resume();
        idle();
        List<HttpBean> all = H.searchAll();
        assertEquals(asList("C", "D", "Mine"), names(all));
        assertEquals("https://mine.test/s?q=%s", all.get(2).getUrl());
        assertEquals(asList("C", "D", "Mine"), names(H.searchAllShow(true)));
        assertEquals(3, list(c.get()).getAdapter().getItemCount());
        // A search screen opened after the add gets three tabs, with the new engine's name on the
        // last one.
        W_SearchMainActivity s = start(W_SearchMainActivity.class,
                new Intent(app, W_SearchMainActivity.class).putExtra("keyword", "cat"));
        TabLayout tabs = s.findViewById(R.id.id_tb_three);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Mine", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void emptyFieldsOrAnAddressWithoutTheKeywordMarkAreRefused() {
        HttpAddActivity add = start(HttpAddActivity.class);
        // Each case holds a name, an address and the toast expected: a blank name, a blank
        // address, and an address lacking %s. All three use one screen in turn.
        String[][] cases = {{"  ", "https://x.test/?q=%s", "名称不能为空！"}, {"X", " ", "网址不能为空！"},
                {"X", "https://x.test/?q=", "网址中请用%s代替搜索词！"}};
        for (String[] k : cases) {
            fill(add, k[0], k[1]);
            assertEquals(k[2], lastToast());
        }
        // After every refusal the screen stays open and nothing has been stored.
        assertFalse(add.isFinishing());
        assertTrue(H.searchAll().isEmpty());
    }
}
