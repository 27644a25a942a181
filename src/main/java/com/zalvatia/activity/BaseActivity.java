package com.zalvatia.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The support activity that every page of the framework is (see PagerActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
