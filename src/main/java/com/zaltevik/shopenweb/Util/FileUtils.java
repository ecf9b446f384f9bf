/*
 * Keeps a user ID in a hidden folder on external storage, so it survives clearing the app's own
 * data. Two UTF-8 string helpers do the file work; they catch every exception, print it, and
 * report failure by returning false or an empty string instead of throwing.
 */
package com.zaltevik.shopenweb.Util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Where the user ID is kept on external storage, so it outlives the app's own data.
     */
    private static File idFile() {
        return new File(Environment.getExternalStorageDirectory(), ".shopenweb/userID");
    }

    public static boolean saveStringToFile(String string, File file) {
        try {
            File parent = file.getParentFile();
            // Creates missing folders first; otherwise the first save into a fresh folder would
            // fail to open the file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // FileOutputStream truncates an existing file, so a shorter ID leaves none of an
            // older, longer one behind.
            OutputStream out = new FileOutputStream(file);
            out.write(string.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFileToString(File file) {
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the file in 4096-byte chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decodes only after every byte is collected, so a multi-byte character split across
            // two chunks still decodes whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFileID() {
        File file = idFile();
        // A missing file yields empty without reading; trim drops a trailing newline or spaces
        // around a stored ID.
        return file.exists() ? readFileToString(file).trim() : "";
    }

    public static void saveIDFile(String id) {
        saveStringToFile(id, idFile());
    }
}
