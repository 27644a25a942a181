// Stand-in for the points/ad SDK's custom ad record under its obfuscated com.a name (no registry
// serves it): icon, title, text.
package com.a.e;

import android.graphics.Bitmap;

public class a_2 {
    public Bitmap c;
    public String d;
    public String e;
}
