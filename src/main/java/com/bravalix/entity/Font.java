/*
 * Models a downloadable font whose folder name packs its name, size and point cost. It can be
 * built from a local folder, a remote source record or an HTML element. parseName unpacks Name,
 * Size and Point from that folder name. The font, face and image getters pick a remote URL or a
 * path under mBaseUri depending on IsDownloaded, which markDownloaded sets once.
 */
package com.bravalix.entity;

import com.bravalix.application.FontManager;
import com.bravalix.model.FontSource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.nodes.Element;

public class Font implements java.io.Serializable {

	public String Name;

	/**
	 * Default size, kept when the name carries no '#' part.
	 */
	public String Size = "3.5MB";

	protected boolean IsDownloaded = false;

	// 格式：名称#大小$点数
	protected String mPath = null;

	protected String mBaseUri = null;

	protected String mFontUrl = null;

	protected String mFaceUrl = null;

	protected String mImageUrl = null;

	public int Point;

	protected Font() {
	
	}

	public Font(File file) {
		// For a local folder the parent becomes the base and the folder name is parsed, so
		// IsDownloaded is true from the start.
		this.mBaseUri = file.getParent();
		this.Name = file.getName();
		this.IsDownloaded = true;
		this.parseName();
	}
	
	public Font(FontSource font) {
		this.IsDownloaded = false;
		this.Size = font.getSize();
		this.Point = font.getPoint();
		this.Name = font.getName();
		// mPath follows the Name#Size$Point layout that parseName reads back from a downloaded
		// folder.
		this.mPath = Name + "#" + Size + "$" + Point;
		this.mBaseUri = FontManager.getFontDir();
		this.mFontUrl = font.getFont().getUrl();
		this.mFaceUrl = font.getFace().getUrl();
		this.mImageUrl = font.getImage().getUrl();
	}
	
	public Font(Element fontelem) {
		// The first tt element must exist; its trimmed text loses its last character before
		// parsing.
		Element name = fontelem.select("tt").first();

		mBaseUri = name.baseUri();
		Name = name.text().trim();
		Name = Name.substring(0, Name.length() - 1);
		parseName();
	}

	public boolean isDownloaded() {
		return this.IsDownloaded;
	}

	public void markDownloaded() {
		if (!IsDownloaded) {
			this.IsDownloaded = true;
			// The base moves to the local font directory only on the first call; later calls
			// change nothing.
			this.mBaseUri = FontManager.getFontDir();
		}
	}

	/**
	 * Example: Hei#3.5MB$10 leaves Name Hei, Size 3.5MB and Point 10; without '#', or with '#'
	 * first, only mPath is set.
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
		String facepath = mBaseUri + "/" + mPath + "/face.png";
		// The face, image and font getters all prefer an http(s) URL only while not downloaded.
		// Otherwise they build mBaseUri/mPath/file.
		if (mFaceUrl != null && mFaceUrl.startsWith("http") && !IsDownloaded) {
			facepath = mFaceUrl;
		} else if (!IsDownloaded) {
			facepath = encodeUrl(facepath);
		}
		return facepath;
	}

	public String getImagePath() {
		String imgpath = mBaseUri + "/" + mPath + "/image.png";
		if (mImageUrl != null && mImageUrl.startsWith("http") && !IsDownloaded) {
			imgpath = mImageUrl;
		} else if (!IsDownloaded) {
			imgpath = encodeUrl(imgpath);
		}
		return imgpath;
	}

	public String getFontPath() {
		String fontpath = mBaseUri + "/" + mPath + "/font.ttf";
		if (mFontUrl != null && mFontUrl.startsWith("http") && !IsDownloaded) {
			fontpath = mFontUrl;
		} else if (!IsDownloaded) {
			fontpath = encodeUrl(fontpath);
		}
		return fontpath;
	}

	/**
	 * URLEncoder also encodes '#', '$' and spaces, which turn into %23, %24 and '+'.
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

	public String getFontRelativePath() {
		return mPath + "/font.ttf";
	}

	public String getFaceRelativePath() {
		return mPath + "/face.png";
	}

}
