// Stand-in for the ad SDK's delegate registry (com.wpadvert, no registry serves it): it keeps the
// delegates; with no ad shown, nothing calls them.
package com.wpadvert.kernel.adapter;

import java.util.ArrayList;
import java.util.List;

public class DelegateRegistry {

    static final List<Object> delegates = new ArrayList<>();

    public static synchronized void register(Object delegate) {
        delegates.add(delegate);
    }
}
