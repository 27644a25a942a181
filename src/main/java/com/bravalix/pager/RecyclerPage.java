/*
 * Supplies the content view for list pages built on ItemsFragment: a FrameLayout holding one
 * RecyclerView with a white background, both built in code through AfFramework.query, so inflater
 * and parent go unused.
 */
package com.bravalix.pager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvatia.AfFramework;
import com.valnora.b.ItemsFragment;
import com.bravalix.kernel.R;

public abstract class RecyclerPage<T> extends ItemsFragment<T> {

    /**
     * 内容视图：FrameLayout 中放一个白色背景的 RecyclerView
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return AfFramework.query(new FrameLayout(getContext()))
                .addView(
                        AfFramework.query(new RecyclerView(getContext()))
                            .background(R.color.white)
                            .getView()
                )
                .getView();
    }
}
