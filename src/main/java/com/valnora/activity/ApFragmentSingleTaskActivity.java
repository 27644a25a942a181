package com.valnora.activity;

/**
 * ApFragmentActivity declared with launchMode singleTask in the manifest, for fragment pages with
 * @BindLaunchMode(singleTask).
 */
public class ApFragmentSingleTaskActivity extends ApFragmentActivity {
}
