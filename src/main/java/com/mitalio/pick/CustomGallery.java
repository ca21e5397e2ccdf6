/*
 * Mutable holder of a selection flag, a number and an sdcardPath string.
 */
package com.mitalio.pick;

public class CustomGallery{

	public boolean isSelected = false;
	public int currentNumber = 0;
	public String sdcardPath;
	
}
