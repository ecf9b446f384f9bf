package com.zaltevik.shopenweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.GridView;

import com.zaltevik.shopenweb.Activity.MainActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstLaunchSeeds() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = c.get();
        assertEquals(18, HttpBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(2, ((GridView) a.findViewById(R.id.id_gridview)).getAdapter().getCount());
    }
}
