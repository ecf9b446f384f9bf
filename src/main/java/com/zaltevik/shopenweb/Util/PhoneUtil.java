/*
 * Collects device and app details and produces a per-install identifier string. getIMEI hashes the
 * ID from getRealID. getRealID looks first in DataUtil storage, then in a file on external
 * storage, and otherwise creates a time-based ID with a random suffix. It writes the ID back so
 * later calls return the same value. The remaining helpers read Build fields, the package version
 * name and the signing certificate, and MD5 helpers turn bytes or strings into lowercase hex.
 */
package com.zaltevik.shopenweb.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.zaltevik.shopenweb.AD.ADSDK;
import com.zaltevik.shopenweb.AD.MyApp;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.security.MessageDigest;

public class PhoneUtil {
    public static String getIMEI(Context context) {
        if (MyApp.getInstance().mHasInit) {
            // After MyApp reports mHasInit the result is stable: 16 hex characters from the MD5 of
            // the stored ID, followed by ADSDK.appFlag.
            return strToMD5_16(getRealID(MyApp.getContext())) + ADSDK.appFlag;
        } else {
            // Before init this is a new random 16-character string on every call, so it differs
            // from the value returned after init.
            return RandomUtil.getRandomString(16);
        }
    }

    /**
     * Looks in DataUtil storage first, then the ID file, then creates a new value. Any ID found or
     * created in a later step is saved to the earlier stores, so the next call stops at the first
     * lookup. Without external storage a new ID is kept only through DataUtil.
     */
    private static String getRealID(Context context) {
        String id = DataUtil.getUserID(context);
        if (TextUtils.isEmpty(id)) {
            if (YYPerUtils.hasSD()) {
                id = FileUtils.getFileID();
                if (TextUtils.isEmpty(id)) {
                    String app = "";
                    if (TextUtils.isEmpty(id)) {
                        // A new ID is TimeUtils.createID() followed by a number from 1 to 999,
                        // with appFlag appended on the next line.
                        app = TimeUtils.createID() + RandomUtil.getRandomNum(1, 999);
                    }
                    id = app + ADSDK.appFlag;
                    FileUtils.saveIDFile(id);
                    DataUtil.setUserID(context, id);
                } else {
                    DataUtil.setUserID(context, id);
                    FileUtils.saveIDFile(id);
                }
            } else {
                String app = TimeUtils.createID() + RandomUtil.getRandomNum(1, 999);
                id = app + ADSDK.appFlag;
                DataUtil.setUserID(context, id);
            }
        }
        return id;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        try {
            String phoneModel = android.os.Build.MODEL;
            return phoneModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取品牌
     */
    public static String getBrand() {
        try {
            String brand = Build.BRAND;
            return brand;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        try {
            String systemVersion = Build.VERSION.RELEASE;
            return systemVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取app版本
     */
    public static String getAPPVersion() {
        try {
            String packageName = MyApp.getContext().getPackageName();
            String version = MyApp.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取手机制造商
     */
    public static String getPhoneCompany() {
        // Returns the manufacturer in lower case, so "Xiaomi" gives "xiaomi". A null or empty
        // manufacturer gives "".
        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = "";
        if (manufacturer != null && manufacturer.length() > 0) {
            brand = manufacturer.toLowerCase();
            LogUtil.d("manufacturer", "init: " + brand);
            switch (brand) {
                case "huawei":
                    break;
                case "xiaomi":
                    break;
                default:
                    break;
            }
            return brand;
        }
        return brand;
    }

    /**
     * 获取签名
     */
    public static String getSignatureString() {
        String result = "";
        try {
            PackageInfo packageInfo = MyApp.getContext().getPackageManager()
                    .getPackageInfo(MyApp.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // toCharsString renders the first signing certificate as hex characters. Only a
            // missing package is caught here, and then "" is returned.
            result = signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Returns the MD5 hex of the first signing certificate's bytes, or "" if any step throws.
     */
    public static String getSignature(Context mContext) {
        String result = "";
        try {
            String packageName = mContext.getPackageName();
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            result = encryptionMD5(signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Each byte is masked to 0 to 255 and padded to two hex digits, so 0x0A becomes
                // "0a" and a 16-byte MD5 always gives 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    public static String strToMD5_32(String data) {
        String reStr = new String();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md5.update(data.getBytes());

            byte b[] = md5.digest();
            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so -1 becomes 255 after adding 256 and prints "ff", while
                // 5 is padded to "05".
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            reStr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reStr;
    }

    private static String strToMD5_16(String data) {
        // Takes characters 8 through 23 of the 32-character hex, the middle 16, which come from
        // digest bytes 4 to 11.
        return strToMD5_32(data).substring(8, 24);
    }
}
