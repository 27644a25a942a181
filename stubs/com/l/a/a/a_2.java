// Stand-in for the ad SDK's delegate registry under its obfuscated com.l name (no registry serves
// it): it keeps the delegates; with no ad shown, nothing calls them.
package com.l.a.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    static final List<Object> delegates = new ArrayList<>();

    public static synchronized void a(Object delegate) {
        delegates.add(delegate);
    }
}
