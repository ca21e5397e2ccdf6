package com.brilario.search.models;

import java.util.ArrayList;

/**
 * One category of a search response ("procedure", "module" or "news_feed"): the server's total for
 * it and the hits received.
 */
public class SearchResultCategory {
	private final int total;
	private final String type;
	private final ArrayList<SearchResult> results = new ArrayList<SearchResult>();

	public SearchResultCategory(int total, String type) {
		this.total = total;
		this.type = type;
	}

	public void addResult(SearchResult result) {
		results.add(result);
	}

	public int getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public ArrayList<SearchResult> getResults() {
		return results;
	}
}
