package com.zalvatia.application;

/**
 * The application (see AfApp).
 */
public abstract class FrameApplication extends BaseApplication {

    /**
     * The running application.
     */
    public static FrameApplication getInstance() {
        return AfApp.get();
    }

    /**
     * What the exception handler reads of the application (debug flag, name, version): the
     * application itself.
     */
    public AfApp getHandlerConfig() {
        return (AfApp) this;
    }
}
