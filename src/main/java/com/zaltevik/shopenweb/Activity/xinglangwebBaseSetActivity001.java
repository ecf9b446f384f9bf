/*
 * Shows three values, each in its own text view: the app version, the value PhoneUtil.getSignature
 * returns labelled as the signing MD5, and the value PhoneUtil.getIMEI returns labelled as the
 * user id.
 */
package com.zaltevik.shopenweb.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug-only screen: app version, signing certificate MD5 and user id.
 */
public class xinglangwebBaseSetActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_base_set);
        ((TextView) findViewById(R.id.id_version)).setText("版本：" + PhoneUtil.getAPPVersion());
        ((TextView) findViewById(R.id.id_sign)).setText("签名MD5：" + PhoneUtil.getSignature(this));
        ((TextView) findViewById(R.id.id_user)).setText("用户ID：" + PhoneUtil.getIMEI(this));
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back closes the screen; the menu and title taps do nothing.
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }
}
