package com.brilario.community.utils;

/**
 * Shapes the sections of text for the links
 * 
 */
class LinkSpec {
	/**
	 * A link URL and the start and end offsets of its text.
	 */
	String url;
	int start;
	int end;
}
