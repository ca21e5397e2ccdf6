/*
 * Holds one autocomplete suggestion: its text and score, exposed only through getters.
 * convertToCursor reads only the text.
 */
package com.brilario.search.models;

public class SearchSuggestion {
	private String text;

	@Override
	public String toString() {
		return "SearchSuggestion{" +
				"text='" + text + '\'' +
				", score=" + score +
				'}';
	}

	public String getText() {
		return text;
	}

	private int score;

	public int getScore() {
		return score;
	}

	public SearchSuggestion() {
		super();
	}
}
