/*
 * Robolectric tests of the search page's bookmark dialog and more menu, and of the home screen's
 * bookmark grid. Most tests begin with openPage, which stores one search engine, opens the search
 * screen for the keyword cat and replays the WebView callbacks of a finished load. Small helpers
 * then tap buttons or rows in the latest dialog and run the main looper. Results are checked in
 * the bookmark database, in the intents that were started, in toasts and in files on external
 * storage.
 */
package com.zaltevik.shopenweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.Activity.W_DownHistoryListActivity;
import com.zaltevik.shopenweb.Activity.W_SearchMainActivity;
import com.zaltevik.shopenweb.Activity.W_SearchWebHistoryListActivity;
import com.zaltevik.shopenweb.Activity.W_SearchSaveImgListActivity;
import com.zaltevik.shopenweb.Activity.W_SearchWebViewActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.MyWeb.Core.MyJavascriptInterface;
import com.zaltevik.shopenweb.MyWeb.SDK.UAEnum;
import com.zaltevik.shopenweb.MyWeb.SDK.YYWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;

public class BookmarkAndMoreTest extends AppTest {
    /**
     * The engine template from openPage with its %s replaced by cat; openPage asserts that the
     * WebView loaded exactly this address.
     */
    private static final String PAGE = "https://example.com/s?q=cat";

    /** The search screen for one engine, its page PAGE finished loading. */
    private W_SearchMainActivity page;
    /**
     * Set by openPage to the WebView inside the page's fragment; its shadow is used to fire the
     * client callbacks by hand.
     */
    private WebView web;

    private View openPage() {
        // Stores a single engine whose address template carries %s for the keyword, so the search
        // screen has exactly one page to load.
        HttpBeanSqlUtil.getInstance().add(new HttpBean(null, "e1", "示例", "", "https://example.com/s?q=%s", "", 0, true, false, "t"));
        page = start(W_SearchMainActivity.class, new Intent(app, W_SearchMainActivity.class).putExtra("keyword", "cat"));
        // The search screen keeps its page in a fragment; the first fragment's view is the root
        // under which the buttons and the WebView are looked up.
        View root = page.getSupportFragmentManager().getFragments().get(0).getView();
        web = findWebView(root);
        ShadowWebView sw = shadowOf(web);
        assertEquals(PAGE, sw.getLastLoadedUrl());
        // The callbacks are fired in the order of a real load, started, then title, then finished,
        // so the page counts as finished with the title Cat.
        sw.getWebViewClient().onPageStarted(web, PAGE, null);
        sw.getWebChromeClient().onReceivedTitle(web, "Cat");
        sw.getWebViewClient().onPageFinished(web, PAGE);
        sw.pushEntryToHistory(PAGE); // the page stays current (the injected javascript: loads do not navigate)
        return root;
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * A null argument leaves that field as it is, so earlier input or the prefilled value is kept;
     * the sure button is tapped afterwards.
     */
    private static void fillMarkDialog(String name, String url) {
        Dialog d = lastDialog();
        if (name != null) ((EditText) d.findViewById(R.id.id_name)).setText(name);
        if (url != null) ((EditText) d.findViewById(R.id.id_url)).setText(url);
        clickInDialog(R.id.tv_sure);
    }

    /**
     * Picks a row of the latest list AlertDialog by position, then idles the looper so the row's
     * handler has run.
     */
    private static void pickItem(int i) {
        shadowOf((AlertDialog) lastDialog()).clickOnItem(i);
        idle();
    }

    /**
     * which is an AlertDialog button constant such as BUTTON_POSITIVE.
     */
    private static void pickButton(int which) {
        ((AlertDialog) lastDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Linear search over every stored bookmark; returns null when no bookmark has that URL.
     */
    private static MarkBean mark(String url) {
        for (MarkBean b : MarkBeanSqlUtil.getInstance().searchAll()) if (b.getMarkUrl().equals(url)) return b;
        return null;
    }

    /** Taps the entry of the page's more menu with that label. */
    private void more(View root, String label) {
        // Each cell is built through the grid's adapter and the click goes to its id_main_layout
        // view. A label with no matching cell throws, so a renamed MoreEnum label fails here with
        // a clear message.
        root.findViewById(R.id.id_more).performClick();
        idle();
        GridView g = lastDialog().findViewById(R.id.id_gridview);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View cell = g.getAdapter().getView(i, null, g);
            if (label.equals(((TextView) cell.findViewById(R.id.id_name)).getText().toString())) {
                cell.findViewById(R.id.id_main_layout).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    private static File[] filesIn(File dir, String suffix) {
        // listFiles returns null for a missing or unreadable folder; the null becomes an empty
        // array so callers can take length directly.
        File[] f = dir.listFiles((d, n) -> n.endsWith(suffix));
        return f == null ? new File[0] : f;
    }

    @Test
    public void loveButtonBookmarksTheFinishedPage() throws Exception {
        // Tapping the love button opens the bookmark dialog with the finished page's address
        // already filled in, so only a name is typed.
        View root = openPage();
        root.findViewById(R.id.id_love).performClick();
        idle();
        assertEquals(PAGE, ((EditText) lastDialog().findViewById(R.id.id_url)).getText().toString());
        fillMarkDialog("猫", null);
        assertEquals("保存成功！", lastToast());
        MarkBean b = mark(PAGE);
        assertEquals("猫", b.getMarkName());
        assertEquals(1, MarkBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void markDialogRejectsBlankFieldsAndLovingAStoredPageReplacesIt() throws Exception {
        // A bookmark for PAGE is stored first, which makes this dialog an edit of an existing
        // address.
        View root = openPage();
        MarkBeanSqlUtil.getInstance().add(new MarkBean(null, PAGE, "旧", "", "", "t", 0));
        root.findViewById(R.id.id_love).performClick();
        idle();
        Dialog d = lastDialog();
        // A name of only spaces counts as empty.
        fillMarkDialog("  ", null);
        assertEquals("名称不能为空！", lastToast());
        fillMarkDialog("猫", " ");
        assertEquals("网址不能为空！", lastToast());
        // Both rejections leave the dialog open and the stored bookmark untouched.
        assertTrue(d.isShowing());
        assertEquals("旧", mark(PAGE).getMarkName());
        // The name field still holds 猫 from the previous attempt; only the address is set, and
        // this time the save goes through and closes the dialog.
        fillMarkDialog(null, PAGE);
        assertFalse(d.isShowing());
        // The count stays at 1: saving an address that is already stored replaces that bookmark's
        // name instead of adding a second entry.
        assertEquals(1, MarkBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("猫", mark(PAGE).getMarkName());
    }

    @Test
    public void pageImagesAreThoseOfTheCurrentPageOnly() throws Exception {
        // loadImageUrl is the method the injected script calls to report one image of the page.
        View root = openPage();
        ((MyJavascriptInterface) shadowOf(web).getJavascriptInterface("injectedObject")).loadImageUrl("file:///a.png");
        // Starting a different address must drop the images gathered so far, so the image list
        // opened below shows its empty view and (0/0).
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/next", null);
        more(root, "网页图片");
        // The menu entry only starts an intent; the test starts the list activity itself from that
        // intent.
        W_SearchSaveImgListActivity list = start(W_SearchSaveImgListActivity.class, nextStarted(page));
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_empty).getVisibility());
        assertEquals("(0/0)", ((TextView) list.findViewById(R.id.id_num)).getText().toString());
    }

    @Test
    public void homeBookmarkGridOpensEditsDeletesBacksUpAndImports() throws Exception {
        // Seeded with four bookmarks; the adapter shows them followed by one add tile, which is
        // why the last position is used for id_add below.
        MainActivity a = MainActivityTest.startSeeded();
        a.onResume();
        GridView grid = a.findViewById(R.id.id_mark_gridview);
        Adapter ad = grid.getAdapter();
        List<MarkBean> before = MarkBeanSqlUtil.getInstance().searchAll();
        // open
        ad.getView(0, null, grid).performClick();
        // Tapping a cell starts the web view screen with the title and url extras taken from the
        // bookmark at that position.
        Intent open = nextStarted(a);
        assertEquals(W_SearchWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(before.get(0).getMarkName(), open.getStringExtra("title"));
        assertEquals(before.get(0).getMarkUrl(), open.getStringExtra("url"));
        // edit
        ad.getView(0, null, grid).performLongClick();
        // A long click opens a list of actions; the picks below use row 0 to edit, row 1 to back
        // up and row 2 to delete.
        idle();
        pickItem(0);
        fillMarkDialog("百度一下", null);
        assertEquals("百度一下", mark(before.get(0).getMarkUrl()).getMarkName());
        // back up all four
        ad.getView(0, null, grid).performLongClick();
        idle();
        pickItem(1);
        // The backup asks for confirmation and then writes exactly one .mark file to the storage
        // root.
        pickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("备份成功！", lastToast());
        File[] backups = filesIn(Environment.getExternalStorageDirectory(), ".mark");
        assertEquals(1, backups.length);
        // delete the second
        ad.getView(1, null, grid).performLongClick();
        idle();
        pickItem(2);
        // The delete needs no confirmation: three bookmarks remain, and the adapter count of 4 is
        // those three plus the add tile.
        assertEquals(3, MarkBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(4, ad.getCount());
        assertNull(mark(before.get(1).getMarkUrl()));
        // import from the add tile: a malformed file changes nothing, the backup brings the deleted one back
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.mark");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not json".getBytes());
        }
        // Pass 0 imports bad.mark and must leave 3 bookmarks with no success toast; pass 1 imports
        // the backup and brings the total to 4.
        for (int i = 0; i < 2; i++) {
            // From the add tile: row 1 is import, then a sure confirm, then a file list where the
            // row at position i is picked.
            ad.getView(ad.getCount() - 1, null, grid).findViewById(R.id.id_add).performClick();
            idle();
            pickItem(1);
            clickInDialog(R.id.dialog_sure);
            shadowOf(((AlertDialog) lastDialog()).getListView()).performItemClick(i); // bad.mark sorts first
            pickButton(AlertDialog.BUTTON_POSITIVE);
            assertEquals(i == 1, "导入成功！".equals(lastToast()));
            // The backup holds all four bookmarks, yet the total is 3 + 1 = 4 after it is
            // imported, so bookmarks already stored are not added twice.
            assertEquals(3 + i, MarkBeanSqlUtil.getInstance().searchAll().size());
        }
        assertEquals(before.get(1).getMarkName(), mark(before.get(1).getMarkUrl()).getMarkName());
        // Five cells: the four bookmarks plus the add tile.
        assertEquals(5, ad.getCount());
    }

    @Test
    public void moreMenuSharesTheAddressSwitchesUserAgentAndSavesPageImages() throws Exception {
        View root = openPage();
        YYWebView yy = root.findViewById(R.id.id_yywebview);
        // share the address
        more(root, "分享网址");
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying the page address as
        // its text.
        Intent chooser = nextStarted(page);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        // the two record lists
        more(root, "下载记录");
        assertEquals(W_DownHistoryListActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        more(root, "历史记录");
        assertEquals(W_SearchWebHistoryListActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // user agent
        more(root, "切换UA");
        // The user-agent list follows UAEnum order, so the ordinal picks the PC row.
        pickItem(UAEnum.PC.ordinal());
        assertEquals(UAEnum.PC, yy.getUA());
        assertEquals(UAEnum.PC.getValue(), web.getSettings().getUserAgentString());
        // After the switch, PAGE is still the last address the WebView loaded.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // page images, as the injected script reports them: two PNGs and a GIF
        MyJavascriptInterface js = (MyJavascriptInterface) shadowOf(web).getJavascriptInterface("injectedObject");
        File dir = app.getCacheDir();
        // Two PNGs, 40×30 and 80×30, written to the cache folder and reported as file URIs.
        for (int i = 1; i <= 2; i++) {
            File f = new File(dir, "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            js.loadImageUrl(Uri.fromFile(f).toString());
        }
        File gif = new File(dir, "img3.gif");
        // A GIF built from fixed bytes, so that one of the three images is not a PNG.
        java.nio.file.Files.write(gif.toPath(), Base64.decode("R0lGODlhAQABAIAAAP8AAAAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==", 0));
        js.loadImageUrl(Uri.fromFile(gif).toString());
        more(root, "网页图片");
        Intent next = nextStarted(page);
        assertEquals(W_SearchSaveImgListActivity.class.getName(), next.getComponent().getClassName());
        // Built through a controller rather than start, so the test can pause, resume and destroy
        // this screen later.
        ActivityController<W_SearchSaveImgListActivity> ctl = Robolectric.buildActivity(W_SearchSaveImgListActivity.class, next).setup();
        idle();
        final W_SearchSaveImgListActivity list = ctl.get();
        final GridView g = list.findViewById(R.id.id_gridview);
        // Images load on background threads; the test waits until all three cells exist and each
        // id_img view's tag holds a loaded Bitmap.
        waitFor(() -> g.getChildCount() == 3 && g.getChildAt(0).findViewById(R.id.id_img).getTag() instanceof Bitmap
                && g.getChildAt(1).findViewById(R.id.id_img).getTag() instanceof Bitmap
                && g.getChildAt(2).findViewById(R.id.id_img).getTag() instanceof Bitmap);
        // Ticking each cell updates the counter, shown as ticked/total.
        for (int i = 0; i < 3; i++) g.getChildAt(i).findViewById(R.id.id_chose).performClick();
        assertEquals("(3/3)", ((TextView) list.findViewById(R.id.id_num)).getText().toString());
        // the grid built again (back to the screen) still shows every image ticked
        ctl.pause().resume();
        // Reference colour: the centre pixel of the ticked icon, compared below with the centre of
        // each cell's id_chose image after the grid is built again.
        final int ticked = BitmapFactory.decodeResource(app.getResources(), R.drawable._img_chose).getPixel(24, 24);
        waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                Drawable d = ((ImageView) g.getChildAt(i).findViewById(R.id.id_chose)).getDrawable();
                if (!(d instanceof BitmapDrawable)) return false;
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                if (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) != ticked) return false;
            }
            return true;
        });
        assertEquals("(3/3)", ((TextView) list.findViewById(R.id.id_num)).getText().toString());
        // a folder that cannot be written: the screen says so and stays
        File pics = new File(Environment.getExternalStorageDirectory(), "Pics");
        // Pics is created as a folder so it is offered as a save target; after it is picked it is
        // swapped for a plain file of the same name, so the write fails.
        assertTrue(pics.mkdir());
        // The save button is the third child of the title bar.
        View save = ((ViewGroup) list.findViewById(R.id.id_title_bar)).getChildAt(2);
        save.performClick();
        idle();
        // The folder list is the first child of the dialog's custom view; its first row is picked.
        ListView folders = (ListView) ((ViewGroup) lastDialog().findViewById(android.R.id.custom)).getChildAt(0);
        folders.performItemClick(null, 0, 0);
        assertTrue(pics.delete());
        assertTrue(pics.createNewFile());
        pickButton(AlertDialog.BUTTON_POSITIVE);
        // The failure shows a toast and the screen stays open, so the user can try again.
        waitFor(() -> "保存失败！".equals(lastToast()));
        assertFalse(list.isFinishing());
        // With the blocking file gone, the second try goes straight to the positive button without
        // picking a folder again.
        assertTrue(pics.delete());
        save.performClick();
        idle();
        pickButton(AlertDialog.BUTTON_POSITIVE);
        waitFor(list::isFinishing);
        assertEquals("保存成功！", lastToast());
        // Three .png files, one per ticked image. Each one decodes and starts with the PNG
        // signature, so the GIF was written out as a PNG too.
        File[] saved = filesIn(Environment.getExternalStorageDirectory(), ".png");
        assertEquals(3, saved.length);
        for (File f : saved) {
            assertNotNull(BitmapFactory.decodeFile(f.getPath()));
            assertEquals("\u0089PNG", new String(java.nio.file.Files.readAllBytes(f.toPath()), 0, 4, "ISO-8859-1"));
        }
        ctl.pause().stop().destroy(); // Glide clears its requests from the cells
    }

    @Test
    public void pageScreenshotIsSavedSharedAndCroppedBeforeSharing() throws Exception {
        View root = openPage();
        // The WebView's provider is wrapped in a dynamic proxy that reports a content height of
        // 1000 and a scale of 1 and passes every other call through, which fixes the size of a
        // full-page capture.
        final Object provider = ReflectionHelpers.getField(web, "mProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
                provider.getClass().getInterfaces(), (p, m, args) -> "getContentHeight".equals(m.getName()) ? 1000
                        : "getScale".equals(m.getName()) ? 1f : m.invoke(provider, args)));
        ReflectionHelpers.setField(web, "mRight", ((View) web.getParent()).getWidth()); // the engine takes its frame
        int w = web.getWidth();
        assertTrue(w > 0);
        // save to a folder
        more(root, "网页截图");
        // Rows of the screenshot menu: 0 saves to a folder, 1 shares the image as it is, 2 crops
        // it first.
        pickItem(0);
        pickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("保存成功！", lastToast());
        File[] png = filesIn(Environment.getExternalStorageDirectory(), ".png");
        assertEquals(1, png.length);
        // The saved image is the full page, 1000 content height × scale 1 = 1000 pixels tall.
        assertEquals(1000, BitmapFactory.decodeFile(png[0].getPath()).getHeight());
        // share as is, then cropped (the stand-in cropper keeps the largest centred 4:3)
        int crop = Math.min(1000, w * 4 / 3);
        // Expected sizes for the two shares. For example, with w = 480 the crop is min(1000, 640)
        // = 640, so the cropped share is 480×640; with w = 800 it is min(1000, 1066) = 1000, so
        // 750×1000.
        int[][] sizes = {{w, 1000}, {crop * 3 / 4, crop}};
        for (int i = 0; i < 2; i++) {
            more(root, "网页截图");
            pickItem(i + 1);
            // The chooser is read from the application's shadow rather than from the page.
            Intent chooser = shadowOf(app).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            Bitmap shared = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri));
            assertArrayEquals(sizes[i], new int[]{shared.getWidth(), shared.getHeight()});
        }
    }
}
