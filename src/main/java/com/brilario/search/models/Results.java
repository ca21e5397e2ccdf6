/*
 * Holds one search response: a list of result categories and a separately stored count.
 * ResultsView treats a count of zero as "no results", whatever the categories contain.
 */
package com.brilario.search.models;

import java.util.ArrayList;

public class Results {
	private ArrayList<SearchResultCategory> searchResultCategories = new ArrayList<SearchResultCategory>();
	private int count = 0;

	public Results() {
		super();
	}

	public ArrayList<SearchResultCategory> getSearchResultCategories() {
		return searchResultCategories;
	}

	public void setSearchResultCategories(ArrayList<SearchResultCategory> searchResultCategories) {
		this.searchResultCategories = searchResultCategories;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
