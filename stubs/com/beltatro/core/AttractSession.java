// Stand-in for the promotion ("attract") module's session (com.beltatro, no registry serves it):
// it notes when the session started and awards nothing.
package com.beltatro.core;

public class AttractSession {

    private static final AttractSession instance = new AttractSession();

    long startTime;

    public static AttractSession getInstance() {
        return instance;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }
}
