package com.zalvatia.j;

/**
 * A task: onPrepare (calling thread), onWorking (worker thread; a throw makes it fail and calls
 * onException there), then onEnd (main thread) where isFinish/isFail tell how it went.
 */
public abstract class AfTask implements com.zalvatia.b.e.Task {

    /**
     * The error message for the user after a failure.
     */
    public String mErrors;
    public Throwable mException;
    private volatile boolean finished;
    private volatile boolean failed;

    protected boolean onPrepare() {
        return true;
    }

    protected abstract void onWorking() throws Exception;

    protected void onException(Throwable e) {
        mErrors = makeErrorToast(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    protected void onEnd() {
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isFail() {
        return failed;
    }

    /**
     * The failure's own message if it is meant for the user, else the given text.
     */
    public String makeErrorToast(String tip) {
        return com.zalvatia.e.AfExceptionHandler.userMessage(mException, tip);
    }

    @Override
    public boolean prepareTask() {
        return onPrepare();
    }

    @Override
    public void workTask() {
        try {
            onWorking();
            finished = true;
        } catch (Throwable e) {
            mException = e;
            failed = true;
            onException(e);
        }
    }

    @Override
    public void endTask() {
        onEnd();
    }
}
