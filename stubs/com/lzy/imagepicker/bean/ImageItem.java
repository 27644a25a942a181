// Stand-in for ImageItem (com.lzy.widget:imagepicker, not served): an image file.
package com.lzy.imagepicker.bean;

public class ImageItem {
    public String name;
    public String path;
    public long size;
}
