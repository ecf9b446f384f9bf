// Stand-in for the maker's image cropper: crops the image file centred (square, or the largest 4:3) without a crop screen.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    /** Calls back at once with (true, path, cropped bitmap), or (false, message, null) when the file cannot be decoded. The boolean is not used. */
    public void cut(String path, boolean unused, CutShape shape, OnYYCutListener listener) {
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cw;
        int ch;
        if (shape == CutShape.Squar) {
            cw = ch = Math.min(w, h);
        } else {
            // largest 4:3 in the image's own orientation (long side : short side = 4 : 3)
            int longSide = Math.max(w, h);
            int shortSide = Math.min(w, h);
            int l = Math.min(longSide, shortSide * 4 / 3);
            int s = l * 3 / 4;
            cw = w >= h ? l : s;
            ch = w >= h ? s : l;
        }
        listener.result(true, path, Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch));
    }

    public enum CutShape {
        Rect, Squar
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String path, Bitmap bitmap);
    }
}
