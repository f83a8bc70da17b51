package com.youdao.huihui.deals.common;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens with the support action bar (UpActivity and its subclasses).
 */
public class BaseActivity extends AppCompatActivity {
}
