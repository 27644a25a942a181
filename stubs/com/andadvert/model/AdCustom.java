// Stand-in for the ad SDK's custom ad record (com.andadvert, no registry serves it).
package com.andadvert.model;

public class AdCustom {
    public String Id;
    public String Name;
    public String Description;
    public String Filesize;
    public int Points;
}
