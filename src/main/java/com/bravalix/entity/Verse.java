/*
 * Holds a verse's text with Melody and RhymeCode, both -1 until set.
 */
package com.bravalix.entity;

public class Verse {

	public String Content = "";
	
	public int Melody = -1;
	
	public int RhymeCode = -1;
	
}
