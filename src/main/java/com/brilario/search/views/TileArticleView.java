/*
 * Builds one search-result tile that shows an article title and its stream source's logo, and
 * opens the article when tapped. The logo comes from a per-user cached file, but only when the
 * source is known, its logo URL is non-empty and the file exists; otherwise a placeholder drawable
 * is shown. A tap logs a "ButtonPressed" event, restyles the title and hands the parsed article id
 * to StreamDataSource.
 */
package com.brilario.search.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.search.models.SearchResult;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.models.StreamSource;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent a cell in the search result.
 * It shows the stream source logo and the article title.
 */
public class TileArticleView extends LinearLayout{
    private int index;
    private ImageView ivThumbnail;
    private SearchResult searchResult;
    private TextView tvTitle;

    /**
     * The result and index are stored before initUI runs, because initUI reads the result at once
     * and the click listener reads the index later.
     */
    public TileArticleView(Context context, SearchResult searchResult, int index) {
        super(context);
        this.searchResult = searchResult;
        this.index = index;
        initUI();
    }

    public void initUI(){
        LayoutInflater.from(getContext()).inflate(R.layout.search_tilearticle,this,true);
        ivThumbnail = (ImageView) findViewById(R.id.ivThumbnail);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(searchResult.get_source().getTitle());

        StreamSource source = StreamDataSource.getInstance().getSourceByCodename(getSourceCodename());
        // An unknown source or an empty logo URL goes straight to the placeholder, so no file
        // lookup is attempted.
        if(source == null || source.getLogoUrl().equals("")) {
            Picasso.with(getContext()).load(R.drawable.article_placeholder).into(ivThumbnail);
        } else {
            int userId = PersonDetails.getUserId();
            // A user id of 0 is turned into -1, so the path becomes
            // ".../userdata/-1/stream/sources/<codename>/logo.png".
            if (userId == 0) {
                userId = -1;
            }
            final String sourceLogoPath = FileManager.getRootFilesDir()
                    + "/userdata/"
                    + Integer.toString(userId)
                    + "/stream/sources/"
                    + source
                    .getCodename()
                    + "/logo.png";

            File file = new File(sourceLogoPath);
            if (file.exists()) {
                Picasso.with(getContext()).load(file).into(ivThumbnail);
            } else {
                Picasso.with(getContext()).load(R.drawable.article_placeholder).into(ivThumbnail);
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject data = new JSONObject();
                    // The event records the result's type, its id and its position in the list.
                    data.put("button_name", "StreamSearchResults");
                    data.put("type",searchResult.get_type());
                    data.put("result_id",searchResult.get_id());
                    data.put("index", index);
                    EventManager.getInstance().logEvent("ButtonPressed",data);
                }catch (JSONException e) {
                    tsLog.e(null, "Error setting up event: " + e.getMessage());
                }

                // The title is restyled as tap feedback before the article is pushed.
                FeedBackTool.FeedBackTextRegularToSemiBold(tvTitle);
                // The result id must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on anything else.
                StreamDataSource.getInstance().pushArticle(view.getContext(), Integer.parseInt(searchResult.get_id()));
            }
        });
    }

    /**
     * @return The stream source codename.
     */
    public String getSourceCodename(){
        return searchResult.get_source().getSource_codename();
    }
}
