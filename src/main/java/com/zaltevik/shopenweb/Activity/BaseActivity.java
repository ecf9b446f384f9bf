package com.zaltevik.shopenweb.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of every screen.
 */
public class BaseActivity extends AppCompatActivity {
}
