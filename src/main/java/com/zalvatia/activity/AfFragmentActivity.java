package com.zalvatia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalvatia.annotation.MustLogined;
import com.zalvatia.application.AfApp;
import com.zalvatia.feature.ExtraIntent;
import com.zalvatia.util.reflect.PoemPresenter;

/**
 * The activity that hosts one fragment page: the class named by the extra EXTRA_FRAGMENT, with
 * the intent's extras as its arguments. A @MustLogined page opens its login page instead while no
 * user is logged in.
 */
public class AfFragmentActivity extends AfActivity {

    public static final String EXTRA_FRAGMENT = "EXTRA_FRAGMENT";

    private Fragment fragment;

    /**
     * The intent that opens the fragment page in this activity.
     */
    public static ExtraIntent intent(Context context, Class<? extends Fragment> type, Object... extras) {
        return new ExtraIntent(context, AfFragmentActivity.class)
                .putExtras(EXTRA_FRAGMENT, type.getName()).putExtras(extras);
    }

    @Override
    protected void onPageCreated(Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
        super.onPageCreated(savedInstanceState, extra);
        onCreated(savedInstanceState, extra);
    }

    /**
     * Adds the fragment page (unless it is restored with the saved state).
     */
    protected void onCreated(Bundle savedInstanceState, ExtraIntent intent) {
        String name = intent.getStringExtra(EXTRA_FRAGMENT);
        fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null || name == null) {
            return;
        }
        Fragment page = Fragment.instantiate(this, name, intent.getExtras());
        MustLogined login = PoemPresenter.getAnnotation(page.getClass(), com.zalvatia.g.PagerFragment.class, MustLogined.class);
        if (login != null && !AfApp.get().isLoggedIn()) {
            startFragment(login.value());
            finish();
            return;
        }
        fragment = page;
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * The page's name: the hosted fragment's class name.
     */
    public String getPageName() {
        return fragment != null ? fragment.getClass().getSimpleName() : getClass().getSimpleName();
    }
}
