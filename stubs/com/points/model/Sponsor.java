// Stand-in for the points SDK's sponsor (offer) record (com.points, no registry serves it).
package com.points.model;

import android.graphics.Bitmap;

public class Sponsor {
    public String name;
    public String size;
    public String description;
    public int bonusPoints;
    public String title;
    public String content;
    public String tip;
    public String buttonText;
    public String fileSize;
    public String iconUrl;
    public Bitmap icon;
    public int points;
}
