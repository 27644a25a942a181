package com.valnora.activity;

/**
 * ApFragmentActivity declared with launchMode singleInstance in the manifest, for fragment pages with
 * @BindLaunchMode(singleInstance).
 */
public class ApFragmentSingleInstanceActivity extends ApFragmentActivity {
}
