package com.valnora.activity;

/**
 * ApFragmentActivity declared with launchMode singleTop in the manifest, for fragment pages with
 * @BindLaunchMode(singleTop).
 */
public class ApFragmentSingleTopActivity extends ApFragmentActivity {
}
