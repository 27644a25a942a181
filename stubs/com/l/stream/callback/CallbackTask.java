// Stand-in for the ad SDK's callback task (com.l.stream, no registry serves it): CallbackRunnable
// calls its static access$2900(), which here has nothing to call back, since the SDK shows no ad.
package com.l.stream.callback;

public class CallbackTask {

    public static void access$2900() {
    }
}
