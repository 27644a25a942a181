// Stand-in for MaterialViewPagerHelper (com.github.florent37:materialviewpager, not served): finds
// the header measures of the MaterialViewPager shown in an activity.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class MaterialViewPagerHelper {

    private static final Map<Context, MaterialViewPagerAnimator> animators = new WeakHashMap<>();

    static synchronized void register(Context context, MaterialViewPagerAnimator animator) {
        animators.put(host(context), animator);
    }

    /** The header stays in place over the list here, so the list needs no scroll link. */
    public static void registerRecyclerView(Context context, RecyclerView recyclerView) {
    }

    /** The measures of the MaterialViewPager in the activity of this context, or null. */
    public static synchronized MaterialViewPagerAnimator getAnimator(Context context) {
        return animators.get(host(context));
    }

    private static Context host(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
