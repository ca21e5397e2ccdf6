/*
 * Builds one section of search results: a title with a count capped at 20, a "view all" link, and
 * tiles for the category's results. Procedure and module categories get TileModuleView tiles;
 * clicking one logs a ButtonPressed event and opens the procedure activity for that tile's
 * version. News_feed categories get TileArticleView tiles. A collapsed section shows at most two
 * results. The whole section hides itself when a procedure result cannot be resolved in the
 * library or has no modules.
 */
package com.brilario.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.search.models.SearchResult;
import com.brilario.search.models.SearchResultCategory;
import com.brilario.tsutils.Preconditions;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryView extends LinearLayout {
	/**
	 * Package-private so that ResultsView can check the category type before refreshing article
	 * logos.
	 */
	final SearchResultCategory currentCategory;

	private TextView tvTitle, tvViewAll;
	private LinearLayout llItems;
	private View mainLayout;

	private final boolean isViewAll;

	/**
	 * One listener is shared by all module tiles. It is set on the tile, but it reads everything
	 * through the clicked view's parent, which must be a TileModuleView; this is checked before
	 * the cast.
	 */
	final View.OnClickListener onTileModuleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Preconditions.checkCondition(
					v.getParent() instanceof TileModuleView, IllegalArgumentException.class,
					"Parent View is not TileModuleView!"
			);

			TileModuleView moduleView = (TileModuleView) (v.getParent());

			/* Set up the event stuff */
			try {
				JSONObject jo = new JSONObject();
				jo.put("button_name", "StreamSearchResults");
				jo.put("type", moduleView.getSearchResult().get_type());
				jo.put("result_id", moduleView.getSearchResult().get_id());
				jo.put("index", moduleView.getIndex());
				EventManager.getInstance().logEvent("ButtonPressed", jo);
			} catch (JSONException e) {
				// A JSON failure is only logged, and the click still opens the activity.
				tsLog.e(null, "Error setting up event: " + e.getMessage());
			}

			FeedBackTool.FeedBackTextRegularToSemiBold(moduleView.getTvTitle());

			Context context = v.getContext();
			// The bundle carries the version's codename as module_code, isScorePage false, and the
			// version itself as a serializable extra.
			Intent intent = new Intent(context, TSActivityPageInfo.PROCEDURE.getActivityClass());
			Bundle bundle = new Bundle();
			bundle.putString("module_code", moduleView.getVersion().getCodename());
			bundle.putBoolean("isScorePage", false);
			bundle.putSerializable("currentversion", moduleView.getVersion());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	};

	public CategoryView(Context context, SearchResultCategory currentCategory, boolean isViewAll) {
		super(context);
		this.currentCategory = currentCategory;
		this.isViewAll = isViewAll;
		initUI();
	}

	private void initUI() {
		mainLayout = LayoutInflater.from(getContext()).inflate(R.layout.search_result, this, true);
		tvTitle = (TextView) mainLayout.findViewById(R.id.tvTitle);
		tvViewAll = (TextView) mainLayout.findViewById(R.id.tvViewAll);
		llItems = (LinearLayout) mainLayout.findViewById(R.id.llItems);
		String typeText;
		// Any type other than "procedure" or "module", news_feed included, gets the articles
		// section title.
		if (currentCategory.getType().equals("procedure")) {
			typeText = getContext().getString(R.string.searchSimulationsSection);
		} else if (currentCategory.getType().equals("module")) {
			typeText = getContext().getString(R.string.searchPhasesSection);
		} else {
			typeText = getContext().getString(R.string.searchArticlesSection);
		}
		String title;
		// The count shown is capped at 20: a total of 35 gives "(20)" and a total of 7 gives
		// "(7)".
		if (currentCategory.getTotal() < 20) {
			title = typeText + " (" + currentCategory.getTotal() + ")";
		} else {
			title = typeText + " (" + 20 + ")";
		}
		tvTitle.setText(title);
		// A total of two or fewer fits in the collapsed list, so the link is hidden. INVISIBLE
		// keeps the space it takes in the layout.
		if (currentCategory.getTotal() <= 2) {
			tvViewAll.setVisibility(View.INVISIBLE);
		}
		int limit;
		// The bounds check inside the loop covers lists shorter than the limit. With one result
		// and a limit of 2, only one tile is added.
		if (isViewAll) {
			limit = currentCategory.getResults().size();
		} else {
			limit = 2;
		}
		for (int i = 0; i < limit; i++) {
			if (i < currentCategory.getResults().size()) {
				SearchResult result = currentCategory.getResults().get(i);
				// The category type chooses the kind of tile, while each result's own _type
				// chooses how a module tile is initialised.
				if (currentCategory.getType().equals("procedure") || currentCategory.getType().equals("module")) {
					TileModuleView tileModuleView = new TileModuleView(getContext(), result, i);
					tileModuleView.setOnClickListener(onTileModuleClickListener);
					if (result.get_type().equals("procedure")) {
						Procedure procedure = LibraryManager.getProcedureNamed(result.get_source().getCode_name());
						// Returning here hides the whole section and skips the rest of the
						// results. Tiles already added stay in llItems, but the current one is not
						// added.
						if (procedure == null) {
							this.setVisibility(GONE);
							return;
						}
						Module mainModule;
						// mainModule is only checked for existence and is not passed to the tile.
						if (procedure.getModules() == null || procedure.getModules().isEmpty()) mainModule = null;
						else mainModule = procedure.getModules().get(0);
						if (mainModule == null) {
							this.setVisibility(GONE);
							return;
						}
						tileModuleView.initProcedureTile(procedure);
					} else if (result.get_type().equals("module")) {
						// Version and module are both looked up by the same module_code and passed
						// on without a null check.
						Version version = LibraryManager.getVersionNamed(result.get_source().getModule_code());
						Module module = LibraryManager.getModuleNamed(result.get_source().getModule_code());
						tileModuleView.initModuleTile(version, module);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					llItems.addView(tileModuleView, params);
				}
				// Results in a category of any other type add no tile.
				if (currentCategory.getType().equals("news_feed")) {
					TileArticleView tileArticleView = new TileArticleView(getContext(), result, i);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					llItems.addView(tileArticleView, params);
				}
			}
		}
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public TextView getTvViewAll() {
		return tvViewAll;
	}

	public View getMainLayout() {
		return mainLayout;
	}

	/**
	 * Casts every child to TileArticleView, so this may only be called on news_feed sections,
	 * which is what ResultsView checks. Tiles whose source codename matches are re-initialised.
	 */
	public void updateSourceLogo(String sourceCodename) {
		for (int i = 0; i < llItems.getChildCount(); i++) {
			TileArticleView article = (TileArticleView) llItems.getChildAt(i);
			if (article.getSourceCodename().equals(sourceCodename)) {
				article.initUI();
			}
		}
	}
}
