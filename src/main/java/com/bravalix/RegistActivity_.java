/*
 * Extends RegistBaseActivity with ContextHelper injection, click wiring and thread hand-offs built
 * on the AndroidAnnotations notifier API. onCreate swaps in this instance's OnViewChangedNotifier
 * while registering itself, so the later setContentView notifications reach onViewChanged, which
 * attaches the button listeners. The loading, success and error calls are posted to the main
 * looper, and regist runs the base implementation on BackgroundExecutor.
 */
package com.bravalix;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegistActivity_
    extends RegistBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Registration inside
        // initInjections targets annotationHelper, and restoring the previous notifier afterwards
        // leaves the shared current notifier as it was.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This resolves to the override below, which notifies annotationHelper and so triggers
        // onViewChanged.
        setContentView(R.layout.layout_regist);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        this.contextHelper = ContextHelper.getInstance(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(((HasViews) this));
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(((HasViews) this));
    }

    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(((HasViews) this));
    }

    public static RegistActivityBuilder newBuilder(Context context) {
        return new RegistActivityBuilder(context);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5, a first back-key press is routed to onBackPressed here;
        // super.onKeyDown is still called in every case.
        if ((SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR )&&keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews finder) {
        // Each lookup is null-checked, so a layout that lacks one of these ids simply gets no
        // listener for it.
        View view = finder.findViewById(R.id.regist_submit);
        if (view!= null) {
            view.setOnClickListener(new RegistSubmitListener(this));
        }
        view = finder.findViewById(R.id.regist_reset_nickname);
        if (view!= null) {
            view.setOnClickListener(new ResetNicknameListener(this));
        }
        view = finder.findViewById(R.id.regist_reset_username);
        if (view!= null) {
            view.setOnClickListener(new ResetUsernameListener(this));
        }
        view = finder.findViewById(R.id.regist_reset_password);
        if (view!= null) {
            view.setOnClickListener(new ResetPasswordListener(this));
        }
        view = finder.findViewById(R.id.regist_reset_confirm);
        if (view!= null) {
            view.setOnClickListener(new ResetConfirmListener(this));
        }
    }

	@Override
	public void showLoading() {
		// Posting lets the background regist task call these safely. The base method runs later,
		// even when called from the main thread, in the order the calls were posted.
		handler.post(new Runnable() {
			@Override
			public void run() {
				RegistActivity_.super.showLoading();
			}
		});
	}

	@Override
	public void hideLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RegistActivity_.super.hideLoading();
			}
		});
	}

	@Override
	public void showSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RegistActivity_.super.showSuccess();
			}
		});
	}

	@Override
	public void showError(final Throwable throwable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RegistActivity_.super.showError(throwable);
			}
		});
	}

	@Override
	public void regist(final String nickname, final String username, final String password) {
        // Runs the base regist on a background thread with a delay of 0, and results come back
        // through the posted UI methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                RegistActivity_.super.regist(nickname, username, password);
            }
        });
	}

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
