/*
 * Copies view ids from the kernel R class into constants of this package, so attract code can
 * refer to the pager, its selection indicator and four tabs.
 */
package com.beltatro.kernel;

import com.bravalix.kernel.R;

/**
 * The ids of the attract pages' views.
 */
public class AttractIds {
    public static final int attract_pager = R.id.attract_pager;
    public static final int attract_pager_iv_select = R.id.attract_pager_iv_select;
    public static final int attract_pager_tab1 = R.id.attract_pager_tab1;
    public static final int attract_pager_tab2 = R.id.attract_pager_tab2;
    public static final int attract_pager_tab3 = R.id.attract_pager_tab3;
    public static final int attract_pager_tab4 = R.id.attract_pager_tab4;
}
