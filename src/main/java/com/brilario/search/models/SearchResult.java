/*
 * Models one search hit: a type, an id and a nested Source carrying the content fields.
 * Source.setSource is the only setter in either class, so the other fields are filled by code in
 * this package or by direct field access.
 */
package com.brilario.search.models;

public class SearchResult {
	public SearchResult() {
		super();
	}

	@Override
	public String toString() {
		// Calls _source.toString() directly, so this throws NullPointerException when _source is
		// null.
		return "SearchResult{" +
				"_type='" + _type + '\'' +
				", _id='" + _id + '\'' +
				", source=" + _source.toString() +
				'}';
	}

	/**
	 * CategoryView compares this with "procedure" and "module" to decide how to initialise a tile.
	 */
	String _type;

	public String get_type() {
		return _type;
	}

	public String get_id() {
		return _id;
	}

	public Source get_source() {
		return _source;
	}

	String _id;
	Source _source;

	/**
	 * Source is an inner class, not a static one, so each Source instance is tied to an enclosing
	 * SearchResult.
	 */
	public class Source {
		String source;

		public String getSource_logo() {
			return source_logo;
		}

		String source_logo;

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		String full_text;
		String title;
		String code_name;
		String channel;
		/**
		 * code_name is used to look up procedures, and module_code to look up versions and
		 * modules. source_codename is what article tiles are matched on when logos are refreshed.
		 */
		String android_bundle_url;
		String overview_url;
		String thumbnail_url;
		String procedure;
		String source_codename;
		String original_link;
		String module_code;

		public String getFull_text() {
			return full_text;
		}

		public String getTitle() {
			return title;
		}

		public String getCode_name() {
			return code_name;
		}

		public String getChannel() {
			return channel;
		}

		public String getAndroid_bundle_url() {
			return android_bundle_url;
		}

		public String getOverview_url() {
			return overview_url;
		}

		public String getThumbnail_url() {
			return thumbnail_url;
		}

		public String getProcedure() {
			return procedure;
		}

		public String getSource_codename() {
			return source_codename;
		}

		public String getOriginal_link() {
			return original_link;
		}

		public String getModule_code() {
			return module_code;
		}

		@Override
		public String toString() {
			// Prints title through module_code. full_text, source and source_logo are left out.
			return "Source{" +
					", title='" + title + '\'' +
					", code_name='" + code_name + '\'' +
					", channel='" + channel + '\'' +
					", android_bundle_url='" + android_bundle_url + '\'' +
					", overview_url='" + overview_url + '\'' +
					", thumbnail_url='" + thumbnail_url + '\'' +
					", procedure='" + procedure + '\'' +
					", source_codename='" + source_codename + '\'' +
					", original_link='" + original_link + '\'' +
					", module_code='" + module_code + '\'' +
					'}';
		}
	}
}
