package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;

/**
 * A font on sale in the cloud: its name, size text, price in points and three files (the font,
 * its sample face and its preview image).
 */
@AVClassName("ThemeDraft")
public class ThemeDraft extends CloudTables {

	public String getName() {
		return getString("Name");
	}

	public String getSize() {
		return getString("Size");
	}

	public int getPoint() {
		return getInt("Point");
	}

	public AVFile getFontFile() {
		return getAVFile("Font");
	}

	public AVFile getFaceFile() {
		return getAVFile("Face");
	}

	public AVFile getImageFile() {
		return getAVFile("Image");
	}
}
