/*
 * Shows and hides the soft keyboard for an EditText through the InputMethodManager service. It
 * also checks whether the keyboard looks open, which requires a decor view, an active input method
 * and a focused view in the window.
 */
package com.zaltevik.shopenweb.Util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zaltevik.shopenweb.AD.MyApp;

public class KeyBordUtils {


  /**
   * 检查当前键盘打开状态
   *
   * @param activity
   * @return
   */
  public static boolean isSoftInputShow(Activity activity) {
      // 虚拟键盘隐藏 判断view是否为空
      return activity.getWindow().peekDecorView() != null && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && activity.getWindow().getCurrentFocus() != null;
  }

  private static Thread thread;

  /**
   * 打开键盘
   *
   * @param mContext
   * @param mEditText
   */
  public static void openKeybord(Context mContext, final EditText mEditText) {
    try {
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is taken first because showSoftInput acts on the focused view. The forced toggle
        // that follows always runs, and errors from either call are printed and swallowed.
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

      inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 关闭键盘
   *
   * @param mEditText
   */
  public static void closeKeybord(final EditText mEditText) {
    try {
      // Hiding is posted to the view's queue, so it runs on the UI thread after pending work.
      mEditText.post(new Runnable() {

        @Override
        public void run() {
          try {
            InputMethodManager imm = (InputMethodManager) MyApp.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

            // A null window token means the view is not attached, and then nothing is hidden.
            if (mEditText.getWindowToken() != null) {
              imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
