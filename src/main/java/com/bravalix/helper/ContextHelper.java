package com.bravalix.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.androidannotations.api.BackgroundExecutor;

import java.util.concurrent.Callable;

/**
 * A screen's toasts, its loading dialog and its work off the main thread.
 */
public class ContextHelper {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog loading;

    private ContextHelper(Context context) {
        this.context = context;
    }

    public static ContextHelper getInstance(Context context) {
        return new ContextHelper(context);
    }

    public void toast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String message) {
        loading = ProgressDialog.show(context, null, message);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Runs the work on a background thread (with the loading dialog when a message is given), then
     * hands its result to done on the main thread; a failure is shown as a toast.
     */
    public <T> void run(final String message, final Callable<T> work, final Done<T> done) {
        if (message != null) {
            showLoading(message);
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    T result = work.call();
                    handler.post(() -> {
                        hideLoading();
                        done.done(result);
                    });
                } catch (Exception e) {
                    handler.post(() -> {
                        hideLoading();
                        toast(com.zalvatia.e.AfExceptionHandler.userMessage(e, "操作失败：" + e.getMessage()));
                    });
                }
            }
        });
    }

    public interface Done<T> {
        void done(T result);
    }
}
