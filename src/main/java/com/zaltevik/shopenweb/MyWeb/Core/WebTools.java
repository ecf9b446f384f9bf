package com.zaltevik.shopenweb.MyWeb.Core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebTools {

    /**
     * Opens the address in another app; nothing happens when no app takes it.
     */
    public static void openLink(Activity activity, String url) {
        // With no app for the address, startActivity throws ActivityNotFoundException; it is only
        // logged here.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
