package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;

/**
 * A background on sale in the cloud: its name, size text, price in points and two image files
 * (the card face and its back).
 */
@AVClassName("CardDraft")
public class CardDraft extends CloudTables {

	public String getName() {
		return getString("Name");
	}

	public String getSize() {
		return getString("Size");
	}

	public int getPoint() {
		return getInt("Point");
	}

	public AVFile getFaceFile() {
		return getAVFile("Face");
	}

	public AVFile getBackFile() {
		return getAVFile("Back");
	}
}
