/*
 * Converts Android bitmaps to and from files, Base64 strings, views and drawables, and runs an
 * icon-picking flow built on those conversions. The save methods compress a bitmap to PNG or JPEG
 * in memory and write it to a given file, to the app's internal files folder, or to an AAA folder
 * at the root of external storage, returning the absolute path or "" on failure. bitmapToString
 * and bitmapToStringWhite encode bitmaps as Base64, and stringToBitMap decodes them; setAutoIcon
 * and showIcon load decoded strings into a RoundedImageView through Glide. setIcon shows a bottom
 * menu: the camera, album and edit choices crop the image, scale it to 100 px wide and pass it to
 * the caller's listener as a PNG Base64 string, while the app-icon choice encodes the chosen icon
 * unchanged. Most methods catch exceptions rather than throw, and those that return a value fall
 * back to "", null, false or "000000", so callers must check for these values.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.R;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImgUtil {


  /**
   * Receives the PNG Base64 string built by the icon flow in setIcon and resloveIcon.
   */
  public interface OnIconStringListener {
    void result(String data);
  }

  public interface OnImgResultListener {
    void result(boolean isSuccess, String filepath);
  }

  public static OnImgResultListener mOnImgResultListener;


  /**
   * Compresses as PNG, which is lossless, so Android ignores the quality value of 100. The bytes
   * are written to file, creating or truncating it, and the absolute path is returned; any
   * exception, such as a missing parent folder, gives "".
   */
  public static String saveBitmpToFilePng(Bitmap bitmap, File file) {
    try {
      ByteArrayOutputStream outstr = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.PNG, 100, outstr);
      InputStream is = new ByteArrayInputStream(outstr.toByteArray());
      FileOutputStream fis = new FileOutputStream(file);
      int len = 0;
      byte[] bs = new byte[10];
      ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
      // The compressed bytes are copied 10 at a time into a second buffer, which is then written
      // to the file in a single call.
      while ((len = is.read(bs)) != -1) {
        byte_arr.write(bs, 0, len);
      }
      fis.write(byte_arr.toByteArray());
      byte_arr.close();
      is.close();
      fis.flush();
      fis.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * 旋转Bitmap
   *
   * @param b
   * @param rotateDegree
   * @return
   */
  public static Bitmap rotateBitMap(Bitmap b, int rotateDegree) {
    // Null input returns null. Otherwise createBitmap applies the rotation matrix and sizes the
    // output to the rotated bounds, so a 200x100 bitmap turned 90 degrees gives 100x200; filtering
    // smooths angles that are not right angles.
    if (b == null) {
      return null;
    }
    int w = b.getWidth();
    int h = b.getHeight();
    Matrix matrix = new Matrix();
    matrix.postRotate(rotateDegree);


    Bitmap bcopy = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
    return bcopy;
  }



  /**
   * Works like saveBitmpToFilePng but writes JPEG at quality 100, so the alpha channel is not
   * kept.
   */
  public static String saveBitmpToFile(Bitmap bitmap, File file) {
    try {
      ByteArrayOutputStream outstr = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.JPEG, 100, outstr);
      InputStream is = new ByteArrayInputStream(outstr.toByteArray());
      FileOutputStream fis = new FileOutputStream(file);
      int len = 0;
      byte[] bs = new byte[10];
      ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
      while ((len = is.read(bs)) != -1) {
        byte_arr.write(bs, 0, len);
      }
      fis.write(byte_arr.toByteArray());
      byte_arr.close();
      is.close();
      fis.flush();
      fis.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * 本地base64图片，设置给 RoundedImageView
   *
   * @param iconView
   * @param data
   */
  public static void setAutoIcon(RoundedImageView iconView, String data) {
    try {

      // Empty or null data shows the bundled default icon. Otherwise the Base64 string is decoded
      // with stringToBitMap and loaded center-cropped, with memory and disk caching turned off.
      // The application context ties the Glide request to the app rather than to an Activity.
      if (TextUtils.isEmpty(data)) {

        Glide.with(MyApp.getContext())
            .load(R.drawable.aicon_icon_small)
            .into(iconView);

      } else {
        RequestOptions requestOption = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop();

        Glide.with(MyApp.getContext())
            .load(ImgUtil.stringToBitMap(data))
            .apply(requestOption)
            .into(iconView);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Encodes as PNG and then as Base64 with DEFAULT flags, which wrap the output into lines;
   * stringToBitMap decodes with the same flags. A null bitmap throws inside the try and yields "".
   */
  public static String bitmapToString(Bitmap bitmap) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.PNG, 100, baos);
      byte[] bytes = baos.toByteArray();
      String string = Base64.encodeToString(bytes, Base64.DEFAULT);
      baos.close();
      return string;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String bitmapToStringWhite(Bitmap b) {
    try {
      // Flattens transparency onto white before JPEG encoding at quality 50. The mutable ARGB copy
      // is filled white and the original is drawn over it, so transparent pixels end up white
      // instead of losing their alpha in the JPEG.
      Bitmap bitmapOrg = b.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(bitmapOrg);
      canvas.drawColor(Color.WHITE);
      canvas.drawBitmap(b, 0, 0, null);//在白色背景上重新画上原图

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmapOrg.compress(CompressFormat.JPEG, 50, baos);
      byte[] bytes = baos.toByteArray();
      String string = Base64.encodeToString(bytes, Base64.DEFAULT);
      baos.close();
      return string;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  public static Bitmap stringToBitMap(String string) {
    try {
      byte[] bitmapArray;
      // Invalid Base64 makes decode throw, and the exception is swallowed silently; bytes that are
      // not a decodable image make decodeByteArray return null. Both cases give null.
      bitmapArray = Base64.decode(string, Base64.DEFAULT);
      Bitmap bitmap =
          BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
      return bitmap;
    } catch (Exception e) {

    }
    return null;
  }


  //根据路径读取图片并转为base64
  public static String imageToBase64(String path) {
    // Returns null for an empty path or on an IOException such as a missing file. Otherwise it
    // returns the file's bytes as single-line Base64 (NO_WRAP), unlike the wrapped output of
    // bitmapToString.
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    InputStream is = null;
    String data = null;
    try {
      is = new FileInputStream(path);
      // The buffer is sized from available(), the byte count the stream reports as readable
      // without blocking, and is filled by a single read.
      byte[] bytes = new byte[is.available()];

      LogUtil.d("ImageUtil", "imageToBase64===>" + is.available());
      is.read(bytes);
      data = Base64.encodeToString(bytes, Base64.NO_WRAP);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return data;
  }


  /**
   * Writes JPEG at quality 50 into the app's internal files folder under filename + ".png"; for
   * example, "icon" gives <filesDir>/icon.png. Returns that path, or "" on any exception.
   */
  public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String filename) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.JPEG, 50, out);
      InputStream is = new ByteArrayInputStream(out.toByteArray());
      File file =
          new File(MyApp.getContext().getFilesDir(), filename + ".png");
      // A filename that contains slashes places the file in subfolders, so the parent folders are
      // created before createNewFile. An existing file is kept here and then overwritten by the
      // stream.
      if (!file.exists()) {
        File filepParent = new File(file.getParent());
        filepParent.mkdirs();


        file.createNewFile();
      }
      FileOutputStream fis = new FileOutputStream(file);
      int len = 0;
      byte[] bs = new byte[10];
      ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
      while ((len = is.read(bs)) != -1) {
        byte_arr.write(bs, 0, len);
      }
      fis.write(byte_arr.toByteArray());
      byte_arr.close();
      is.close();
      fis.flush();
      fis.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * Lossless PNG counterpart of saveBitmpToAPPFileJPG, with the same folder, ".png" name and
   * overwrite behaviour; setIcon calls it with "temp".
   */
  public static String saveBitmpToAPPFilePng(Bitmap bitmap, String filename) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.PNG, 100, out);
      InputStream is = new ByteArrayInputStream(out.toByteArray());
      File file =
          new File(MyApp.getContext().getFilesDir(), filename + ".png");
      if (!file.exists()) {
        File filepParent = new File(file.getParent());
        filepParent.mkdirs();


        file.createNewFile();
      }
      FileOutputStream fis = new FileOutputStream(file);
      int len = 0;
      byte[] bs = new byte[10];
      ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
      while ((len = is.read(bs)) != -1) {
        byte_arr.write(bs, 0, len);
      }
      fis.write(byte_arr.toByteArray());
      byte_arr.close();
      is.close();
      fis.flush();
      fis.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Saves a PNG as filename + ".png" in an AAA folder at the root of external storage, creating
   * the folder if it is missing. Without storage access the write throws and "" is returned.
   */
  public static String saveBitmpToAAA(Bitmap bitmap, String filename) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bitmap.compress(CompressFormat.PNG, 100, out);
      InputStream is = new ByteArrayInputStream(out.toByteArray());


      File appDir = new File(Environment.getExternalStorageDirectory() + "/AAA");
      if (!appDir.exists()) {
        appDir.mkdirs();
      }
      File file =
          new File(Environment.getExternalStorageDirectory() + "/AAA", filename + ".png");
      if (!file.exists()) {
        File filepParent = new File(file.getParent());
        filepParent.mkdirs();


        file.createNewFile();
      }
      FileOutputStream fis = new FileOutputStream(file);
      int len = 0;
      byte[] bs = new byte[10];
      ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
      while ((len = is.read(bs)) != -1) {
        byte_arr.write(bs, 0, len);
      }
      fis.write(byte_arr.toByteArray());
      byte_arr.close();
      is.close();
      fis.flush();
      fis.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * View转Bitmap
   *
   * @param v
   * @return
   */
  public static Bitmap viewToBitmap(View v) {
    // Building the cache first gives getDrawingCache a bitmap of the view's current drawing to
    // return.
    v.buildDrawingCache();
    return v.getDrawingCache();
  }


  /**
   * 获取位图上某个坐标的颜色
   *
   * @param mImgPath
   * @param x
   * @param y
   * @return
   */
  public static String getBitMapPointColor(String mImgPath, int x, int y) {
    try {
      // Decodes the whole file and reads one pixel as uppercase RRGGBB without alpha. An
      // undecodable file, or an x or y outside the bitmap (getPixel throws), gives "000000", which
      // is the same result as a black pixel.
      Bitmap origin = BitmapFactory.decodeFile(mImgPath);
      if (origin == null) {
        return "000000";
      }
      int pixel = origin.getPixel(x, y);
      int red = Color.red(pixel);
      int green = Color.green(pixel);
      int blue = Color.blue(pixel);
      String r = Integer.toHexString(red);
      String g = Integer.toHexString(green);
      String b = Integer.toHexString(blue);

      // toHexString drops leading zeros, so each channel is padded to two digits. For red 10,
      // green 255 and blue 0, the strings "a", "ff" and "0" become "0a", "ff" and "00", returned
      // as "0AFF00".
      if (r.length() == 1) {
        r = "0" + r;
      }
      if (g.length() == 1) {
        g = "0" + g;
      }
      if (b.length() == 1) {
        b = "0" + b;
      }
      return (r + g + b).toUpperCase();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
    }
    return "000000";
  }


  /**
   * Scans the pixels row by row, left to right, formats each one the same way as
   * getBitMapPointColor, and returns true at the first exact match. rgb must be six uppercase hex
   * digits without "#", for example "0AFF00"; "0aff00" never matches. An undecodable file or a
   * null rgb gives false.
   */
  public static boolean findBitMapHasColor(String rgb, String mImgPath) {
    try {
      Bitmap origin = BitmapFactory.decodeFile(mImgPath);
      if (origin == null) {
        return false;
      }
      for (int y = 0; y < origin.getHeight(); y++) {
        for (int x = 0; x < origin.getWidth(); x++) {
          int pixel = origin.getPixel(x, y);
          int red = Color.red(pixel);
          int green = Color.green(pixel);
          int blue = Color.blue(pixel);
          String r = Integer.toHexString(red);
          String g = Integer.toHexString(green);
          String b = Integer.toHexString(blue);

          if (r.length() == 1) {
            r = "0" + r;
          }
          if (g.length() == 1) {
            g = "0" + g;
          }
          if (b.length() == 1) {
            b = "0" + b;
          }
          String hex = (r + g + b).toUpperCase();
          if (rgb.equals(hex)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
    }
    return false;
  }


  /***
   * 图片的缩放方法
   *
   * @param bgimage ：源图片资源
   * @param scale ：缩放比例
   * @return
   */
  public static Bitmap zoomImg(Bitmap bgimage, float scale) {
    // 获取这个图片的宽和高
    float width = bgimage.getWidth();
    float height = bgimage.getHeight();
    // 创建操作图片用的matrix对象
    Matrix matrix = new Matrix();
    // 缩放图片动作
    matrix.postScale(scale, scale);
    // Both axes are scaled by the same factor, so 200x100 at scale 0.5 gives 100x50. The source
    // bitmap is not modified.
    Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
        (int) height, matrix, true);
    return bitmap;
  }

  /**
   * One factor is derived from the target width and applied to both axes, which keeps the aspect
   * ratio: a 400x300 bitmap with newWidth 100 gets factor 0.25 and comes out 100x75.
   */
  public static Bitmap zoomImgWidth(Bitmap bgimage, int newWidth) {
    // 获取这个图片的宽和高
    float width = bgimage.getWidth();
    float height = bgimage.getHeight();
    // 创建操作图片用的matrix对象
    Matrix matrix = new Matrix();
    // 缩放图片动作
    float scaleWidth = ((float) newWidth) / width;
    matrix.postScale(scaleWidth, scaleWidth);
    Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
        (int) height, matrix, true);
    return bitmap;
  }



  /**
   * Behaves like setAutoIcon: the default icon for empty data, otherwise the decoded Base64
   * bitmap, center-cropped with caching turned off.
   */
  public static void showIcon(RoundedImageView iconView, String data) {
    try {
      if (TextUtils.isEmpty(data)) {

        Glide.with(MyApp.getContext())
            .load(R.drawable.aicon_icon_small)
            .into(iconView);
      } else {
        RequestOptions requestOption = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop();

        Glide.with(MyApp.getContext())
            .load(ImgUtil.stringToBitMap(data))
            .apply(requestOption)
            .into(iconView);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /***
   * 动态选择更换图片
   * @param context
   * @param iconString
   * @param onIconStringListener
   */
  public static void setIcon(Context context, String iconString, OnIconStringListener onIconStringListener) {
    List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
    // With no current icon the menu has three choices. The fourth, editing, is added only when
    // iconString is non-empty, so index 3 can only be clicked when there is an icon to edit.
    if (TextUtils.isEmpty(iconString)) {
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_p_camera, "前往拍照", null));
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_chose_pic, "选择相册", null));
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_group_app, "应用图标", null));
    } else {
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_p_camera, "前往拍照", null));
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_chose_pic, "选择相册", null));
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.aicon_icc_group_app, "应用图标", null));
      list.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_c_edit, "编辑图片", null));
    }
    LayoutDialogUtil.getInstance().buttomMenuDialog(context, list, new LayoutDialogUtil.OnMenuClickListener() {
          @Override
          public void click(int i) {
            // The click index follows the list order: 0 camera, 1 album, 2 installed app icon, 3
            // edit the current icon.
            switch (i) {
              case 0:
                // The camera and album choices first request the matching permission. If it is
                // denied nothing happens; if the user cancels the picker nothing happens; a picked
                // photo goes to resloveIcon for cropping.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                      @Override
                      public void result(boolean success, String permission) {
                        if (success) {
                          YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isChosePic) {
                                  resloveIcon(isChosePic, photos, onIconStringListener);
                                }

                                @Override
                                public void onCancel() {

                                }
                              }
                          );
                        }
                      }
                    }
                );
                break;
              case 1:
                YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                      @Override
                      public void result(boolean success, String permission) {
                        if (success) {
                          YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isChosePic) {
                                  resloveIcon(isChosePic, photos, onIconStringListener);
                                }

                                @Override
                                public void onCancel() {

                                }
                              }
                          );
                        }
                      }
                    }
                );
                break;
              case 2:
                YYSDK.getInstance().choseAPP(context, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                      @Override
                      public void result(boolean isSelect, AppBean appBean) {
                        if (isSelect) {
                          // The app icon is drawn at its intrinsic size and sent as PNG Base64
                          // with no cropping or scaling, unlike the other choices.
                          Bitmap bitmap = drawableToBitamp(appBean.getAppIcon());
                          if (onIconStringListener != null) {
                            onIconStringListener.result(bitmapToString(bitmap));
                          }
                        }
                      }
                    }
                );
                break;
              case 3:
                // The current icon is first written losslessly to "temp.png" in app files, keeping
                // its transparency, so the crop tool gets a file path; each edit overwrites that file.
                String path = saveBitmpToAPPFilePng(ImgUtil.stringToBitMap(iconString), "temp");
                YYCutSDK.getInstance(context).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                      @Override
                      public void result(boolean isSuccess, String path, Bitmap bitmap) {
                        if (isSuccess) {
                          // As in resloveIcon, the cropped bitmap is scaled to 100 px wide,
                          // keeping its aspect ratio, before it is encoded for the listener.
                          Bitmap bitmap2 = zoomImgWidth(bitmap, 100);
                          if (onIconStringListener != null) {
                            onIconStringListener.result(bitmapToString(bitmap2));
                          }
                        }


                      }
                    }
                );
                break;

            }


          }
        }
        , false
    );
  }

  private static void resloveIcon(boolean isSuccess, List<Photo> photos, OnIconStringListener onIconStringListener) {
    // isSuccess carries the picker's isChosePic flag. When it is true, only the first photo is
    // cropped, scaled to 100 px wide and passed on as PNG Base64. A false flag or a failed crop
    // produces no callback, and a null listener is skipped.
    if (isSuccess) {
      String path = photos.get(0).path;
      YYCutSDK.getInstance(MyApp.getContext()).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String path, Bitmap bitmap) {
              if (isSuccess) {
                Bitmap bitmap2 = zoomImgWidth(bitmap, 100);

                if (onIconStringListener != null) {
                  onIconStringListener.result(bitmapToString(bitmap2));
                }
              }


            }
          }
      );
    }
  }


  public static Bitmap drawableToBitamp(Drawable drawable) {
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();
    System.out.println("Drawable转Bitmap");
    // A drawable that is not opaque gets ARGB_8888 so it keeps its transparency. An opaque one
    // gets RGB_565, which has no alpha and uses half the memory per pixel.
    Bitmap.Config config =
        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565;
    Bitmap bitmap = Bitmap.createBitmap(w, h, config);
    Canvas canvas = new Canvas(bitmap);
    // The bounds must match the bitmap, or draw would use whatever bounds the drawable already
    // had.
    drawable.setBounds(0, 0, w, h);
    drawable.draw(canvas);
    return bitmap;
  }


}
