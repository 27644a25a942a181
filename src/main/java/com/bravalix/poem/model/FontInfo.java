package com.bravalix.poem.model;

/**
 * 字体信息
 */

public class FontInfo {

    public int id;
    public String name;
    public String url;
    public String fontpath;//路径
    public int type;//类型
    public int downcount;//下载量
    public int share;//分享量
    public String isrecommend;//是否被推荐
    public String length;//大小
    /**
     * Numeric size, kept alongside the textual length field above.
     */
    public long maxsize;//大小
    public String support;
}
