/*
 * Models a community board post with a sorted comment list and an optional procedure code. toJSON
 * writes only @Expose fields through Gson, then adds an assets array and, when codename is set, a
 * key_values object holding procedure_code. setKeyValues reads that same object back and switches
 * type to procedure. addComment keeps commentsList ordered for binary search.
 */
package com.brilario.community.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityPost extends CommunityObject {

	public CommunityPost() {
		super();
		commentsList = new ArrayList<CommunityComment>();
		type = PostType.normal;
		codename = "";
		comment_count = 0;
	}

	/**
	 * Post fields are copied only when obj is itself a CommunityPost; for null or any other
	 * CommunityObject every post field takes its empty or zero default.
	 */
	public CommunityPost(CommunityObject obj) throws JSONException {
		super(obj);

		CommunityPost postObj = null;
		if (obj != null && obj instanceof CommunityPost)
			postObj = (CommunityPost)obj;
		last_commented = postObj == null ? "" : postObj.getLast_commented();
		title = postObj == null ? "" : postObj.getTitle();
		content_id = postObj == null ? "" : postObj.getContent_id();
		content_type = postObj == null ? "" : postObj.getContent_type();
		deleted = postObj == null ? "" : postObj.getDeleted();
		group = postObj == null ? 0 : postObj.getGroup();
		tag = postObj == null ? 0 : postObj.getTag();
		// A new list holding the same comment objects, so adding to this post's list leaves the
		// source post's list unchanged.
		commentsList = postObj == null ? new ArrayList<CommunityComment>()
				: new ArrayList<CommunityComment>(postObj.getCommentsList());
		// Type is set to normal even when the source is a procedure post; only codename is carried
		// over.
		type = PostType.normal;
		codename = postObj == null ? "" : postObj.getCodename();
		comment_count = postObj == null ? 0 : postObj.getComment_count();
	}

	/**
	 * Adds a new comment to the post
	 * 
	 * @param commentObj
	 *            - new Comment added to the Post
	 */
	public void addComment(CommunityComment commentObj) {
		// The lock is whichever list object commentsList holds at this moment, so other code that
		// changes the same list should synchronize on that object too.
		synchronized (commentsList) {

			// Relies on commentsList staying sorted by the comments' own ordering, which each
			// insert below preserves. Example: if the new comment sorts between two stored ones,
			// binarySearch returns -2 and it is inserted at -(-2) - 1 = 1.
			int pos = Collections.binarySearch(commentsList, commentObj);
			if (pos < 0) {
				commentsList.add(-pos - 1, commentObj);
			} else if (!commentObj.getDate_modified().equals("")) {
				commentsList.set(pos, commentObj);
			}

		}
	} // End addComment method

	@Override
	public String toJSON() {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd hh:mm:ss");

		Gson gson = builder.excludeFieldsWithoutExposeAnnotation().create();

		String JSONString = gson.toJson(this);

		try {
			JSONObject obj = new JSONObject(JSONString);
			obj.put("assets", uploadedImages.getJSONArray());

			// Uses the same key_values/procedure_code shape that setKeyValues reads, so a
			// procedure post keeps its type when parsed back.
			if (!codename.equals("")) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("procedure_code", codename);

				obj.put("key_values", jsonObject);

			}
			JSONString = obj.toString();

		} catch (JSONException e) {
			// On a JSON error the plain Gson output is returned, without assets or key_values.
			e.printStackTrace();
		}

		return JSONString;
	}

	@Override
	public String toString() {
		return "CommunityPost{author=" + author + ", date_created='"
				+ date_created
				+  "', date_modified='"
				+ date_modified + "', last_commented='" + last_commented
				+ "', text='" + text + "', title='" + title + "', uuid='" + uuid
				+ "', assets=" + assets.toString() + ", content_id='" + content_id
				+ "', content_type='" + content_type + "', deleted='" + deleted
				+ "', offline=" + offline + ", group=" + group + ", tag=" + tag
				+ "}";
	}

	@Expose
	public PostType type;
	@Expose
	private String last_commented = "";
	@Expose
	private String title = "";

	@Expose
	private String content_id = "";
	@Expose
	private String content_type = "";
	@Expose
	private String deleted = "";
	
	@Expose
	private int group = 0;
	@Expose
	private int tag = 0;
	@Expose
	private ArrayList<CommunityComment> commentsList = new ArrayList<CommunityComment>();

	@Expose
	public String codename;

	public PostType getType() {

		return type;

	}

	public int getTypeId() {

		if (type == null)
			return 0;
		else
			return type.getValue();
	}

	/**
	 * A missing or null key_values, or no procedure_code inside it, leaves codename and type
	 * unchanged.
	 */
	public void setKeyValues(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.isNull("key_values")) {
			JSONObject key_values = jsonObject.getJSONObject("key_values");
			if (!key_values.isNull("procedure_code")) {
				codename = key_values.getString("procedure_code");
				type = PostType.procedure;
			}
		}
	}

	public String getLast_commented() {
		return last_commented;
	}

	public void setLast_commented(String last_commented) {
		this.last_commented = last_commented;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public ArrayList<CommunityComment> getCommentsList() {
		return commentsList;
	}

	public void setCommentsList(ArrayList<CommunityComment> commentsList) {
		this.commentsList = commentsList;
	}

	/**
	 * Counts the comments loaded into the list, which can differ from comment_count, a separate
	 * field that is copied and serialized on its own.
	 */
	public int getNumberComments() {
		return commentsList.size();
	}

	public void setType(PostType type) {
		this.type = type;
	}

	public String getCodename() {
		return codename;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}

	@Expose
	public int comment_count = 0;

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	
} // End CommunityPost class
