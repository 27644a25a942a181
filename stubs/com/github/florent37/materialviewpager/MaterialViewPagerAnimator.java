// Stand-in for MaterialViewPagerAnimator (com.github.florent37:materialviewpager, not served): it
// gives the header height; the header does not move here.
package com.github.florent37.materialviewpager;

public class MaterialViewPagerAnimator {

    private final int headerHeight;

    MaterialViewPagerAnimator(int headerHeightDp) {
        this.headerHeight = headerHeightDp;
    }

    /** In dp. */
    public int getHeaderHeight() {
        return headerHeight;
    }
}
