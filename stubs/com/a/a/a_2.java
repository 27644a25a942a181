// Stand-in for the points/ad SDK's tracking event under its obfuscated com.a name (no registry
// serves it): an event name and a tag.
package com.a.a;

public class a_2 {
    public String a;
    public String b;

    public a_2(String name, String tag) {
        this.a = name;
        this.b = tag;
    }
}
