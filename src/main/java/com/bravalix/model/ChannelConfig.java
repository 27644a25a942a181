/*
 * Holds one channel-specific key/value setting with an integer version, stored in the cloud table
 * named "Allotment" rather than one named after the class.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

/**
 * Queries must target "Allotment", because the annotation fixes the table name, not the Java class
 * name.
 */
@AVClassName("Allotment")
public class ChannelConfig extends CloudTables {

	public static final String Channel = "Channel";
	public static final String Key = "Key";
	public static final String Value = "Value";
	public static final String Version = "Version";

	public void setKey(String key) {
		put(Key, key);
	}

	public String getKey() {
		return getString(Key);
	}

	public String getChannel() {
		return getString(Channel);
	}

	public void setChannel(String channel) {
		put(Channel, channel);
	}

	public String getValue() {
		return getString(Value);
	}

	public void setValue(String value) {
		put(Value, value);
	}
	
	public int getVersion() {
		return getInt(Version);
	}

	/**
	 * The version is stored exactly as given, with no range check.
	 */
	public void setVersion(int version) {
		put(Version, version);
	}
}
