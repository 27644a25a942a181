/*
 * Models a background whose folder name packs its name, size and point cost. It can be built from
 * a local folder, a remote source record or a parsed HTML element. parseName splits the packed
 * name into Name, Size and Point. The path getters join mBaseUri and mPath, and markDownloaded
 * switches the base to the local background directory.
 */
package com.bravalix.entity;

import com.bravalix.application.AppPaths;
import com.bravalix.model.BackgroundSource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.nodes.Element;

public class Background implements java.io.Serializable {
	
	public String Name;

	/**
	 * Default size, kept when the name carries no '#' part.
	 */
	public String Size = "350KB";

	protected boolean IsDownloaded = false;

	// 格式：名称#大小$点数
	protected String mPath = null;

	protected String mBaseUri = null;

	protected String mFaceUrl = null;

	protected String mBackUrl = null;

	public int Point;

	protected Background() {

	}

	public Background(File file) {
		// For a local folder the parent directory becomes the base, and the full folder name, such
		// as Ink#350KB$20, is parsed.
		this.mBaseUri = file.getParent();
		this.Name = file.getName();
		this.IsDownloaded = true;
		this.parseName();
	}

	public Background(BackgroundSource background) {
		this.IsDownloaded = false;
		this.Size = background.getSize();
		this.Point = background.getPoint();
		this.Name = background.getName();
		// Uses the same Name#Size$Point layout that parseName splits, so a folder saved under
		// mPath parses back to these values.
		this.mPath = Name + "#" + Size + "$" + Point;
		this.mBaseUri = AppPaths.getBackgroundDir();
		this.mFaceUrl = background.getFace().getUrl();
		this.mBackUrl = background.getBackground().getUrl();
	}
	
	/**
	 * The element must contain a tt element: its text is trimmed and its last character is dropped
	 * before parsing, and IsDownloaded stays false.
	 */
	public Background(Element bgelem) {
		Element name = bgelem.select("tt").first();

		mBaseUri = name.baseUri();
		Name = name.text().trim();
		Name = Name.substring(0, Name.length() - 1);
		parseName();
	}

	public boolean isDownloaded() {
		return this.IsDownloaded;
	}
	
	public void markDownloaded(){
		if(!IsDownloaded){
			this.IsDownloaded = true;
			this.mBaseUri = AppPaths.getBackgroundDir();
		}
	}
	
	/**
	 * Example: Ink#350KB$20 gives Name Ink, Size 350KB and Point 20, while mPath keeps the full
	 * text; with a non-numeric point, Size keeps 350KB$x.
	 */
	protected void parseName() {
		mPath = Name;
		int sign = Name.indexOf('#');
		if (sign > 0) {
			try {
				Size = Name.substring(sign + 1);
				int pointSign = Size.indexOf('$');
				if (pointSign > 0) {
					Point = Integer.valueOf(Size.substring(pointSign + 1));
					Size = Size.substring(0, pointSign);
				}
			} catch (Throwable e) {

			}
			Name = Name.substring(0, sign);
		}
	}

	public String getFacePath() {
		String facepath = mBaseUri + "/" + mPath + "/face.jpg";
		// A remote http(s) URL is used only before download. Otherwise the path under mBaseUri is
		// used, and it is encoded only while not downloaded.
		if (mFaceUrl != null && mFaceUrl.startsWith("http") && !IsDownloaded) {
			facepath = mFaceUrl;
		} else if (!IsDownloaded) {
			facepath = encodeUrl(facepath);
		}
		return facepath;
	}

	public String getBackgroundPath() {
		String backpath = mBaseUri + "/" + mPath + "/background.jpg";
		if (mBackUrl != null && mBackUrl.startsWith("http") && !IsDownloaded) {
			backpath = mBackUrl;
		} else if (!IsDownloaded) {
			backpath = encodeUrl(backpath);
		}
		return backpath;
	}

	/**
	 * Besides '/' and ':', URLEncoder turns '#' into %23, '$' into %24 and spaces into '+'.
	 */
	protected String encodeUrl(String url) {
		try {
			// 编码路径，保留 / 和 :
			url = URLEncoder.encode(url, "UTF-8").replace("%2F", "/").replace("%3A", ":");
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	public String getPath() {
		return mPath;
	}

	public String getBackgroundRelativePath() {
		return mPath + "/background.jpg";
	}

	public String getFaceRelativePath() {
		return mPath + "/face.jpg";
	}

}
