/*
 * Describes a downloadable font theme whose folder name packs size and point as "name#size$point",
 * in the same way as CardItem. Each theme has a font, a face image and a preview image. Each
 * constructor sets mPath and mBaseUri: from a draft, a local folder, a name with three URLs, or an
 * HTML entry. getFontUrl, getFaceUrl and getImageUrl join base and path and prefer remote http
 * URLs until setDownloaded moves the base to the local font directory. The isFaceTTF and
 * isImageTTF checks look for a .ttf variant on disk or in the URL, and isFontZip inspects the
 * remote font URL.
 */
package com.bravalix.poem.model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.jsoup.nodes.Element;

import com.bravalix.application.FontService;
import com.bravalix.model.ThemeDraft;

/**
 * 存放字体资源文件字体
 */

public class ThemeItem implements java.io.Serializable
{
    public String Name;
    public String Size = "3.5MB";//默认3.5MB
    public int Point;
    protected boolean IsDownloaded = false;

    protected String mPath = null;
    protected String mBaseUri = null;
    protected String mFontUrl = null;
    protected String mFaceUrl = null;
    protected String mImageUrl = null;

    protected ThemeItem()
    {
    }

    public ThemeItem(ThemeDraft draft)
    {
        IsDownloaded = false;
        Size = draft.getSize();
        Point = draft.getPoint();
        Name = draft.getName();
        // Same packing as analysis() expects; name "Kai", size "3.5MB" and point 10 give
        // "Kai#3.5MB$10".
        mPath = Name + "#" + Size + "$" + Point;
        mBaseUri = FontService.getFontDir();
        mFontUrl = draft.getFontFile().getUrl();
        mFaceUrl = draft.getFaceFile().getUrl();
        mImageUrl = draft.getImageFile().getUrl();
    }

    public ThemeItem(File file)
    {
        mBaseUri = file.getParent();
        Name = file.getName();
        IsDownloaded = true;
        analysis();
    }

    public ThemeItem(String name, String fontUrl, String imageUrl, String faceUrl)
    {
        mBaseUri = FontService.getFontDir();
        Name = name;
        // analysis() runs before the URLs are stored and touches only Name, Size, Point and mPath.
        analysis();
        mFontUrl = fontUrl;
        mFaceUrl = faceUrl;
        mImageUrl = imageUrl;
    }

    public ThemeItem(Element entry)
    {
        Element element = entry.select("tt").first();
        mBaseUri = element.baseUri();
        Name = element.text().trim();
        // 去掉最后一个字符
        Name = Name.substring(0, Name.length() - 1);
        analysis();
    }

    public boolean isDownloaded()
    {
        return IsDownloaded;
    }

    public void setDownloaded()
    {
        if (!IsDownloaded)
        {
            IsDownloaded = true;
            mBaseUri = FontService.getFontDir();
        }
    }

    /**
     * For "Kai#3.5MB$10", Name becomes "Kai", Size "3.5MB" and Point 10, while mPath keeps the
     * full string. Without '#' past index 0, nothing is split and the 3.5MB default stays. A
     * non-numeric point leaves Size holding the "$" tail.
     */
    protected void analysis()
    {
        mPath = Name;
        int nameEnd = Name.indexOf('#');
        if (nameEnd > 0)
        {
            try
            {
                Size = Name.substring(nameEnd + 1);
                int sizeEnd = Size.indexOf('$');
                if (sizeEnd > 0)
                {
                    Point = Integer.valueOf(Size.substring(sizeEnd + 1));
                    Size = Size.substring(0, sizeEnd);
                }
            }
            catch (Throwable e)
            {

            }
            Name = Name.substring(0, nameEnd);
        }
    }

    public String getFaceUrl()
    {
        String url = mBaseUri + "/" + mPath + "/face.png";
        // The remote URL is used only if it starts with "http" and the theme is not downloaded;
        // otherwise a non-downloaded path is percent-encoded and a downloaded one stays a raw file
        // path.
        if (mFaceUrl != null && mFaceUrl.startsWith("http") && !IsDownloaded)
        {
            url = mFaceUrl;
        }
        else if (!IsDownloaded)
        {
            url = encodeUrl(url);
        }
        return url;
    }

    public boolean isFaceTTF()
    {
        // When downloaded, checks for a face.png.ttf file beside the face image. Otherwise it
        // looks for ".ttf" past index 0 of the remote URL, case-insensitively.
        return IsDownloaded ? new File(mBaseUri + "/" + mPath + "/face.png.ttf").exists() : mFaceUrl != null && mFaceUrl.toLowerCase(Locale.CHINA).indexOf(".ttf") > 0;
    }

    public String getImageUrl()
    {
        String url = mBaseUri + "/" + mPath + "/image.png";
        if (mImageUrl != null && mImageUrl.startsWith("http") && !IsDownloaded)
        {
            url = mImageUrl;
        }
        else if (!IsDownloaded)
        {
            url = encodeUrl(url);
        }
        return url;
    }

    public boolean isImageTTF()
    {
        // Same test as isFaceTTF, applied to the preview image.
        return IsDownloaded ? new File(mBaseUri + "/" + mPath + "/image.png.ttf").exists() : mImageUrl != null && mImageUrl.toLowerCase(Locale.CHINA).indexOf(".ttf") > 0;
    }

    public String getFontUrl()
    {
        String url = mBaseUri + "/" + mPath + "/font.ttf";
        // Same choice as getFaceUrl, for the font file.
        if (mFontUrl != null && mFontUrl.startsWith("http") && !IsDownloaded)
        {
            url = mFontUrl;
        }
        else if (!IsDownloaded)
        {
            url = encodeUrl(url);
        }
        return url;
    }

    public boolean isFontZip()
    {
        // Checks only the remote font URL, whatever the download state; ".zip" at index 0 does not
        // count.
        return mFontUrl != null && mFontUrl.toLowerCase(Locale.CHINA).indexOf(".zip") > 0;
    }

    protected String encodeUrl(String url)
    {
        try
        {
            // Encodes everything, then restores slashes and colons so scheme and path survive;
            // spaces become '+'. On failure the input is returned unchanged.
            url = java.net.URLEncoder.encode(url, "UTF-8").replace("%2F", "/").replace("%3A", ":");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return url;
    }

    public String getPath()
    {
        return mPath;
    }

    public String getFontPath()
    {
        // Paths are relative to mBaseUri and use the same file names as the URL getters.
        return mPath + "/font.ttf";
    }

    public String getImagePath()
    {
        return mPath + "/image.png";
    }

    public String getFacePath()
    {
        return mPath + "/face.png";
    }
}
