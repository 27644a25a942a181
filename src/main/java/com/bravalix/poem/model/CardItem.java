/*
 * Describes a card background whose folder name packs its size and point as "name#size$point".
 * Each constructor sets mPath to that folder name and mBaseUri to a directory or page base. The
 * sources are a draft, a local folder, a name with URLs, or an HTML entry, and analysis() splits
 * the packed name back into fields. getFaceUrl and getBackUrl join base and path and prefer remote
 * http URLs until the item is marked downloaded. setDownloaded moves the base to the local
 * background directory, so later calls resolve to local files.
 */
package com.bravalix.poem.model;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.jsoup.nodes.Element;

import com.bravalix.application.BackgroundManager;
import com.bravalix.model.CardDraft;

public class CardItem implements java.io.Serializable
{
    public String Name;
    public String Size = "350KB";//默认350KB
    public int Point;
    protected boolean IsDownloaded = false;

    protected String mPath = null;
    protected String mBaseUri = null;
    protected String mFaceUrl = null;
    protected String mBackUrl = null;

    protected CardItem()
    {
    }

    public CardItem(CardDraft draft)
    {
        IsDownloaded = false;
        Size = draft.getSize();
        Point = draft.getPoint();
        Name = draft.getName();
        // Builds the packed folder name that analysis() parses back; name "Sky", size "350KB" and
        // point 5 give "Sky#350KB$5".
        mPath = Name + "#" + Size + "$" + Point;
        mBaseUri = BackgroundManager.getBackgroundDir();
        mFaceUrl = draft.getFaceFile().getUrl();
        mBackUrl = draft.getBackFile().getUrl();
    }

    public CardItem(File file)
    {
        mBaseUri = file.getParent();
        Name = file.getName();
        IsDownloaded = true;
        // A local folder counts as downloaded, so the URL getters return raw paths under its
        // parent directory.
        analysis();
    }

    public CardItem(String name, String backUrl, String faceUrl)
    {
        mBaseUri = BackgroundManager.getBackgroundDir();
        Name = name;
        // analysis() only touches Name, Size, Point and mPath, so running it before the URLs are
        // stored is harmless.
        analysis();
        mFaceUrl = faceUrl;
        mBackUrl = backUrl;
    }

    public CardItem(Element entry)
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
            mBaseUri = BackgroundManager.getBackgroundDir();
        }
    }

    /**
     * Trace for "Sky#350KB$5": nameEnd is 3, Size becomes "350KB$5", sizeEnd is 5, Point becomes
     * 5, Size becomes "350KB", Name becomes "Sky", and mPath keeps the full string. With no '#',
     * or '#' at index 0, nothing is split. If the text after '$' is not a number, the exception is
     * swallowed before Size is cut, so Size keeps "350KB$x" and Point is unchanged; Name is still
     * cut at '#'.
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
        String url = mBaseUri + "/" + mPath + "/face.jpg";
        // The remote URL wins only when it starts with "http" and the item is not downloaded.
        // Otherwise a non-downloaded path is percent-encoded, and a downloaded one is returned as
        // a raw file path.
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

    public String getBackUrl()
    {
        String url = mBaseUri + "/" + mPath + "/background.jpg";
        if (mBackUrl != null && mBackUrl.startsWith("http") && !IsDownloaded)
        {
            url = mBackUrl;
        }
        else if (!IsDownloaded)
        {
            url = encodeUrl(url);
        }
        return url;
    }

    protected String encodeUrl(String url)
    {
        try
        {
            // URLEncoder encodes every reserved character and turns spaces into '+'; slashes and
            // colons are then restored so the scheme and path structure survive. On an encoding
            // failure the input comes back unchanged.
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

    public String getBackPath()
    {
        // Relative to mBaseUri; the file names match the ones getBackUrl and getFaceUrl append.
        return mPath + "/background.jpg";
    }

    public String getFacePath()
    {
        return mPath + "/face.jpg";
    }
}
