// Stand-in for the points/ad SDK's purchase callback under its obfuscated com.a name (no registry
// serves it): a(message) on failure, a(unit, value) on success.
package com.a.d;

public interface b_2 {

    void a(String message);

    void a(String unit, int value);
}
