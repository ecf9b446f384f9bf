/*
 * Tests the search screen W_SearchMainActivity, which builds one tab per shown engine, each
 * loading that engine's address with the keyword put in place of %s. It also tests the YYWebView
 * wrapper's handling of titles, finished pages, injected image reports, links, downloads and user
 * agent, the page toolbar, and home searches that store keywords in SearchBean-db. searchFor seeds
 * through MainActivityTest.startSeeded and then builds the search screen. tab selects a tab and
 * finds the visible fragment's view, web searches that view for its WebView, and assertTabs checks
 * every tab against searchAllShow(true) in order.
 */
package com.zaltevik.shopenweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.Activity.W_SearchMainActivity;
import com.zaltevik.shopenweb.Activity.WebListSetActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.DaoMaster;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.SearchBean;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBean;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBeanSqlUtil;
import com.zaltevik.shopenweb.MyWeb.Core.MyJavascriptInterface;
import com.zaltevik.shopenweb.MyWeb.SDK.UAEnum;
import com.zaltevik.shopenweb.MyWeb.SDK.YYWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

public class SearchScreenTest extends AppTest {

    private static ActivityController<W_SearchMainActivity> searchFor(String keyword) throws Exception {
        // The home screen is started first so the engine table holds the 18 seeded engines before
        // the search screen reads it.
        MainActivityTest.startSeeded();
        ActivityController<W_SearchMainActivity> c = Robolectric.buildActivity(W_SearchMainActivity.class,
                new Intent().putExtra("keyword", keyword)).setup();
        idle();
        return c;
    }

    /** Selects tab i and returns the view of the page shown. */
    private static View tab(W_SearchMainActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.id_tb_three)).getTabAt(i).select();
        idle();
        // Returns the view of the first fragment whose user-visible hint is set and whose view
        // exists, or null if none qualifies.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first WebView found. For a view that is not a ViewGroup
     * the loop condition fails at once, and null comes back.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    private static String tabTitle(W_SearchMainActivity a, int i) {
        return ((TabLayout) a.findViewById(R.id.id_tb_three)).getTabAt(i).getText().toString();
    }

    /** Every tab shows its engine's name and its page loaded the engine's address with the keyword. */
    private static void assertTabs(W_SearchMainActivity a, String keyword) {
        List<HttpBean> shown = HttpBeanSqlUtil.getInstance().searchAllShow(true);
        assertEquals(shown.size(), ((TabLayout) a.findViewById(R.id.id_tb_three)).getTabCount());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(shown.get(i).getHttpName(), tabTitle(a, i));
            // The keyword goes in raw, so an address ending ?q=%s with "cat" must have loaded one
            // ending ?q=cat.
            assertEquals(shown.get(i).getUrl().replace("%s", keyword), shadowOf(web(tab(a, i))).getLastLoadedUrl());
        }
    }

    private List<String> searches() {
        // Opens the keyword database directly with greenDAO's helper to read every stored keyword,
        // and closes it so each call starts fresh.
        DaoMaster.DevOpenHelper h = new DaoMaster.DevOpenHelper(app, "SearchBean-db", null);
        List<String> keys = new ArrayList<>();
        for (SearchBean b : new DaoMaster(h.getReadableDatabase()).newSession().getSearchBeanDao().loadAll()) {
            keys.add(b.getKeyword());
        }
        h.close();
        return keys;
    }

    private static void search(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.bt_search_edit)).setText(text);
        a.findViewById(R.id.bt_search).performClick();
        idle();
    }

    @Test
    public void webViewCoreHandsPagesTitlesLinksDownloadsUaAndImagesToTheScreen() throws Exception {
        W_SearchMainActivity a = searchFor("cat").get();
        YYWebView yy = tab(a, 0).findViewById(R.id.id_yywebview);
        WebView wv = web(yy);
        ShadowWebView sw = shadowOf(wv);
        // The page that the first shown engine's tab loaded for "cat".
        String page = HttpBeanSqlUtil.getInstance().searchAllShow(true).get(0).getUrl().replace("%s", "cat");
        // title, then finished page: one history row named by the title
        sw.getWebChromeClient().onReceivedTitle(wv, "Cat results");
        sw.getWebViewClient().onPageStarted(wv, page, null);
        sw.getWebViewClient().onPageFinished(wv, page);
        List<WebBean> history = WebBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, history.size());
        assertEquals("Cat results", history.get(0).getWebName());
        assertEquals(page, history.get(0).getDonwUrl());
        // the page's images, reported by the injected script
        MyJavascriptInterface js = (MyJavascriptInterface) sw.getJavascriptInterface("injectedObject");
        js.loadImageUrl("https://h/a.png");
        js.loadImageUrl("https://h/b.png");
        // a.png is reported twice but kept once, so the view ends with two images.
        js.loadImageUrl("https://h/a.png");
        assertEquals(2, yy.getAllImg().size());
        assertTrue(yy.getAllImg().contains("https://h/b.png"));
        // an http link stays in the page; an .apk link (and a download) asks to download
        assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(wv, "https://h/next"));
        assertNull(lastDialog());
        // The first pass sends an .apk link through shouldOverrideUrlLoading, which still returns
        // false, and the second sends a download start. Each must show a dialog holding the full
        // url, and cancel must close it.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(wv, "https://h/app.apk?v=2"));
            } else {
                sw.getDownloadListener().onDownloadStart("https://h/app.apk?v=2", "", "", "", 1);
            }
            idle();
            assertTrue(lastDialog().isShowing());
            assertEquals("https://h/app.apk?v=2", ((TextView) lastDialog().findViewById(R.id.dialog_msg)).getText().toString());
            clickInDialog(R.id.dialog_cancel);
            assertFalse(lastDialog().isShowing());
        }
        // Cancelling the download dialogs starts no other screen.
        assertNull(nextStarted(a));
        // another scheme goes to another app and is not loaded
        sw.getWebViewClient().onPageFinished(wv, page);
        String before = sw.getLastLoadedUrl();
        // A non-web scheme returns true and goes out as an ACTION_VIEW intent with the same data,
        // while the WebView's last loaded url stays as it was.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://x"));
        Intent out = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://x", out.getDataString());
        assertEquals(before, sw.getLastLoadedUrl());
        // user agent: stored, applied and the page reloaded
        assertEquals(UAEnum.Android, yy.getUA());
        // Setting PC changes the settings' user agent string and reloads the current page, so the
        // last loaded url is still the page.
        yy.setUA(UAEnum.PC);
        assertEquals(UAEnum.PC, yy.getUA());
        assertEquals(UAEnum.PC.getValue(), wv.getSettings().getUserAgentString());
        assertEquals(page, sw.getLastLoadedUrl());
        // one made in code holds its page too
        YYWebView own = new YYWebView(a);
        own.init(a, "https://h/own", yy.mOnWebListener);
        assertEquals("https://h/own", shadowOf(web(own)).getLastLoadedUrl());
        assertEquals(UAEnum.PC.getValue(), web(own).getSettings().getUserAgentString());
    }

    @Test
    public void homeSearchOpensTheSearchScreenAndKeepsTheKeyword() throws Exception {
        MainActivity a = MainActivityTest.startSeeded();
        // A blank keyword is refused with a toast and opens nothing.
        search(a, "   ");
        assertEquals("搜索内容不能为空！", lastToast());
        assertNull(nextStarted(a));
        // The padded keyword reaches the search screen trimmed to "cat" and is stored once.
        search(a, " cat ");
        Intent i = nextStarted(a);
        assertEquals(W_SearchMainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("cat", i.getStringExtra("keyword"));
        assertEquals(1, searches().size());
        assertEquals("cat", searches().get(0));
        // no engine shown: warns, sends to the engine list, keeps nothing
        for (HttpBean h : HttpBeanSqlUtil.getInstance().searchAll()) {
            h.setIsShow(false);
            HttpBeanSqlUtil.getInstance().add(h);
        }
        search(a, "dog");
        assertEquals("请先选择一个引擎！", lastToast());
        assertEquals(WebListSetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The refused search is not stored, so the keyword count stays at one.
        assertEquals(1, searches().size());
    }

    @Test
    public void searchScreenHasATabPerShownEngineAndSearchesAgainInEvery() throws Exception {
        ActivityController<W_SearchMainActivity> c = searchFor("cat");
        W_SearchMainActivity a = c.get();
        assertEquals(18, HttpBeanSqlUtil.getInstance().searchAllShow(true).size());
        assertTabs(a, "cat");
        // the first engine hidden in the engine list, then back here: the tabs are built again
        HttpBean first = HttpBeanSqlUtil.getInstance().searchAllShow(true).get(0);
        first.setIsShow(false);
        HttpBeanSqlUtil.getInstance().add(first);
        // A full stop and restart makes the screen rebuild its tabs from storage, so the hidden
        // engine's tab is gone: 17 of 18.
        c.pause().stop().restart().start().resume();
        idle();
        assertEquals(17, ((TabLayout) a.findViewById(R.id.id_tb_three)).getTabCount());
        assertTabs(a, "cat");
        // searching again from this screen reloads every tab
        search(a, " ");
        assertEquals("搜索内容不能为空！", lastToast());
        // A new search stores "dog" first in the keyword table and reloads every tab with it.
        search(a, "dog");
        assertEquals("dog", searches().get(0));
        assertTabs(a, "dog");
        // recreated by the system (e.g. turned): the tabs are built again from the keyword it was opened with
        c.recreate();
        idle();
        // After recreation the fragment manager holds exactly two fragments, and the tabs show the
        // original "cat" search rather than "dog".
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
        assertTabs(c.get(), "cat");
    }

    @Test
    public void pageToolbarRefreshesGoesBackAndForwardAndHome() throws Exception {
        W_SearchMainActivity a = searchFor("cat").get();
        View v = tab(a, 0);
        WebView wv = web(v);
        ShadowWebView sw = shadowOf(wv);
        String page = sw.getLastLoadedUrl();
        // Two history entries give back and forward somewhere to go, so the url can be checked
        // after each.
        sw.pushEntryToHistory(page);
        sw.pushEntryToHistory("https://h/next");
        v.findViewById(R.id.id_fresh).performClick();
        assertEquals(1, sw.getReloadInvocations());
        v.findViewById(R.id.id_back).performClick();
        assertEquals(1, sw.getGoBackInvocations());
        assertEquals(page, wv.getUrl());
        v.findViewById(R.id.key_forward).performClick();
        assertEquals(1, sw.getGoForwardInvocations());
        assertEquals("https://h/next", wv.getUrl());
        // Home starts MainActivity and finishes the search screen.
        v.findViewById(R.id.id_home).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
