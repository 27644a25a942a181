// Stand-in for the promotion ("attract") module's kernel (com.beltatro, no registry serves it):
// there is no promotion state to bring up to date.
package com.beltatro.kernel;

public class AttractKernel {

    public static void update() {
    }
}
