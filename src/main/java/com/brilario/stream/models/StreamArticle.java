/*
 * Represents a news-feed article row. Its JSON is parsed into a Details object. init then resolves
 * the article's source and the names of its specialties. updateView fills an ArticleHolder with
 * the title, the source logo or name, the specialty tags and a footer whose buttons bookmark or
 * share the article. Saving and unsaving send JSON messages to Brain, flip the inherited saved
 * flag and log favourite events. After that the stream controller, if one is registered, is asked
 * to refresh its list. Details must be set before init or updateView, because both read it without
 * a null check.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.squareup.picasso.Picasso;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.adjust.AdjustManager;
import com.brilario.brain.Brain;
import com.brilario.events.EventManager;
import com.brilario.stream.IStreamController;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.stream.layout.StreamFeedFooterLinearLayout;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamArticle extends StreamItem {
    /**
     * Specialty display names, in the order of details.specialtyUids. The callback in init fills
     * this list and updateView joins it into the interest tag, so no tags appear until that
     * callback has run.
     */
    private ArrayList<String> categoryList = new ArrayList<>();

    @Expose
    private Details details;

    /**
     * Resolved in init from the source codename in details through StreamDataSource. updateView
     * reads its logo URL, codename and title.
     */
    private StreamSource source;

    public StreamArticle(int uid, JSONObject jsonObject) {
        super(uid);
        setType(StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Details d = gson.fromJson(jsonObject.toString(), Details.class);
        setDetails(d);
    }

    /**
     * Copies the given item but leaves details null, so setDetails must be called before init or
     * updateView.
     */
    public StreamArticle(StreamItem item)
    {
        super(item);
        setType(StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType());
    }

    public StreamArticle(StreamItem item, JSONObject jsonObject) {
        super(item);
        setType(StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Details d = gson.fromJson(jsonObject.toString(), Details.class);
        setDetails(d);
        // The specialty uids come from the wrapped item and replace any list the JSON supplied.
        details.specialtyUids = item.getSpecialtyUids();
    }

    @Override
    public StreamItem init() {
        this.setType(StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType());
        this.setUid(details.getId());
        source = StreamDataSource.getInstance().getSourceByCodename(details.getSource());
        // Specialty names are fetched only when uids exist. Uids missing from the returned map are
        // skipped. For example, uids [a, b] with a map holding only b add just b's name to
        // categoryList.
        if ((details.specialtyUids != null) && (details.specialtyUids.size() > 0)) {
            ContentDataSource.getContentDataSource().getSpecialtyNamesForSpecialtyUids(details.specialtyUids,
                    new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {
                        @Override
                        public void onResult(@NonNull Map<String, String> specialties) {
                            for (String specialtyUid : details.specialtyUids) {
                                if (specialties.containsKey(specialtyUid))
                                {
                                    categoryList.add(specialties.get(specialtyUid));
                                }
                            }
                        }
                    });
        }
        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        // The holder must be an ArticleHolder, as built on a row from getView, or this cast
        // throws.
        ArticleHolder articleHolder = (ArticleHolder) holder;

        // The listeners reach the holder and this item only through weak references, so a click
        // after either has been collected does nothing.
        final WeakReference<ArticleHolder> weakArticleHolder = new WeakReference<>(articleHolder);
        final WeakReference<StreamArticle> weakThis = new WeakReference<>(this);

        articleHolder.tvText.setText(getDetails().getTitle());

        articleHolder.llMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArticleHolder strongArticleHolder = weakArticleHolder.get();
                StreamArticle strongThis = weakThis.get();
                if (strongArticleHolder != null && strongThis != null) {

                    int greyColor = ContextCompat.getColor(v.getContext(), R.color.light_grey);
                    int whiteColor = ContextCompat.getColor(v.getContext(), R.color.White);

                    // FeedBackTool gets grey and white for the row's touch feedback before the
                    // detail screen is requested for this uid.
                    FeedBackTool.changeBackgroundColor(strongArticleHolder._layout, greyColor, whiteColor);

                    // open detail view
                    StreamDataSource.getInstance().pushArticle(v.getContext(), strongThis.getUid());

                    // The view event is logged only after the detail screen has been pushed.
                    strongThis.sendNewsFeedViewItemEvent();
                }
            }});

        // A non-empty logo URL means the logo is read from a local file under the user's folder,
        // not from the URL, and the text name is hidden. An empty URL shows the source title as
        // text instead.
        if (!source.getLogoUrl().equals("")) {
            int id = PersonDetails.getUserId();
            // A user id of 0 maps to folder -1. For id 0 and codename x, the path ends in
            // /userdata/-1/stream/sources/x/logo.png.
            if (id == 0) {
                id = -1;
            }

            String sourceFolder = FileManager.getRootFilesDir()+"/userdata/"+
                    Integer.toString(id)+"/stream/sources/"
                    + source.getCodename()+"/logo"+".png";

            File f = new File(sourceFolder);
            Picasso.with(MainApplication.getInstance())
                    .load(f)
                    .into(articleHolder.ivNewSource);
            articleHolder.tvNewSource.setVisibility(View.GONE);
            articleHolder.ivNewSource.setVisibility(View.VISIBLE);
        } else {
            articleHolder.ivNewSource.setVisibility(View.GONE);
            articleHolder.tvNewSource.setVisibility(View.VISIBLE);
            articleHolder.tvNewSource.setText(source.getTitle());
        }

        // Joins categoryList with ", " between entries and nothing after the last one. For
        // [Cardiology, Oncology] this gives "Cardiology, Oncology"; a single entry has no
        // separator.
        String cats = "";
        for (int i = 0; i < categoryList.size(); i++) {
            String temp = categoryList.get(i);
            if (i != (categoryList.size() - 1)) {
                temp = temp + ", ";
            }
            cats += temp;
        }

        // An empty join hides the tag and clears its text. This happens when there are no
        // specialties or when the callback has not run yet, and it keeps text from a reused row
        // from showing.
        if (!cats.equals("")) {
            articleHolder.tvInterestTag.setText(cats);
            articleHolder.tvInterestTag.setVisibility(View.VISIBLE);
        } else {
            articleHolder.tvInterestTag.setText("");
            articleHolder.tvInterestTag.setVisibility(View.GONE);
        }

        // The footer's bookmark state is set from isSaved on every bind. The positive button
        // toggles it and the negative button shares.
        articleHolder.llFooter.setBookmarked(isSaved());
        articleHolder.llFooter.setOnItemClickListener(new StreamFeedFooterLinearLayout.OnItemClickListener() {
            @Override
            public void onPositiveClickListener(View view) {
                StreamArticle strongThis = weakThis.get();
                ArticleHolder articleHolder = weakArticleHolder.get();

                if (strongThis != null && articleHolder != null) {
                    strongThis.bookmarkArticle(articleHolder);
                }
            }

            @Override
            public void onNegativeClickListener(View view) {
                // Logs ButtonPressed with LibraryShare and an Adjust share event even if the item
                // is already gone. shareArticle then logs its own ArticleShare event, so one
                // footer share produces two ButtonPressed events.
                JSONObject js = new JSONObject();
                try {
                    js.put("button_name", "LibraryShare");
                } catch (JSONException exp) {
                    tsLog.e("???", "Error setting up event: " + exp.getMessage());
                }
                EventManager.getInstance().logEvent("ButtonPressed", js);
                AdjustManager.trackEvent(AdjustManager.AdjustEventId.share);

                StreamArticle strongThis = weakThis.get();

                if (strongThis != null)
                {
                    strongThis.shareArticle(view.getContext());
                }
            }
        });
    }

    /**
     * Inflates the stream_rowpubmed row without attaching it. The parent only supplies the layout
     * params.
     */
    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stream_rowpubmed, parent, false);

        return v;
    }

    /**
     * Caches the row's child views by id, so updateView can bind them without looking them up
     * again.
     */
    static public class ArticleHolder extends StreamItemAdapter.ViewHolder {
        public View mainView;
        public LinearLayout llMain;
        public TextView tvText;
        public StreamFeedFooterLinearLayout llFooter;
        public LinearLayout _layout;
        public TextView tvTypetext;
        public TextView tvNewsFirstCat;
        public ImageView ivNewSource;
        public TextView tvNewSource;
        public TSTextView tvInterestTag;

        public ArticleHolder(View v) {
            super(v);
            tvTypetext = (TextView) v.findViewById(R.id.tvNType);
            tvText = (TextView) v.findViewById(R.id.tvNText);
            tvNewsFirstCat = (TextView) v.findViewById(R.id.tvNewsFirstCat);
            tvInterestTag = (TSTextView) v.findViewById(R.id.tvInterestTag);
            ivNewSource = (ImageView) v.findViewById(R.id.ivNewSource);
            tvNewSource = (TextView) v.findViewById(R.id.tvNewSource);

            _layout = (LinearLayout) v.findViewById(R.id.llArticleLayout);
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
            llFooter = (StreamFeedFooterLinearLayout) v.findViewById(R.id.footer);

            mainView = v;
        }
    }

    /**
     * Passes the original link, the title and the uid to SharingTool, then logs ButtonPressed with
     * ArticleShare and the uid. A JSON error skips only the event log, not the share.
     */
    public void shareArticle(Context activity) {
        SharingTool.performShareArticle(activity, getDetails().originalLink, getDetails().getTitle(), getUid());
        JSONObject js = new JSONObject();
        try {
            js.put("button_name", "ArticleShare");
            js.put("item_uid", getUid());
            EventManager.getInstance().logEvent("ButtonPressed", js);
        } catch (JSONException exp) {
            tsLog.e("", "Error setting up event: " + exp.getMessage());
        }
    }

    /**
     * Logs NewsFeedFavourite when fav is true and NewsFeedUnfavourite otherwise. Both carry the
     * item uid.
     */
    public void sendEventFavourite(boolean fav) {
        JSONObject js = new JSONObject();
       try {
           js.put("item_uid", this.getUid());
           if (fav) {
               EventManager.getInstance().logEvent("NewsFeedFavourite", js);
           } else {
               EventManager.getInstance().logEvent("NewsFeedUnfavourite", js);
           }
       } catch (JSONException e) {
           tsLog.e("", "Error setting up event: " + e.getMessage());
       }
    }

    /**
     * Toggles the saved state, then sets the footer icon from the new state. It then asks a
     * registered stream controller to re-query its list.
     */
    private void bookmarkArticle(ArticleHolder articleHolder) {
        if (!isSaved()) {
            saveArticle();
        } else {
            unsaveArticle();
        }

        articleHolder.llFooter.setBookmarked(isSaved());

        // re-query for updated stream item list
        IStreamController streamController = StreamDataSource.getInstance().getStreamController();
        if (streamController != null)
        {
            streamController.retrieveAndRefreshStreamList();
        }
    }

    public void saveArticle() {
        // The uid is inserted as a JSON number, so uid 42 gives
        // {"target":"newsfeed","saveItem":42}. The local saved flag is set only after Brain has
        // handled the message.
        String strMessage = "{\"target\":\"newsfeed\",\"saveItem\":" + this.getUid() + "}";
        Brain.processMessage(strMessage);
        setSaved(true);
        sendEventFavourite(true);
    }

    public void unsaveArticle() {
        // Same as saveArticle but with the unsaveItem key. It clears the saved flag and logs
        // NewsFeedUnfavourite.
        String strMessage = "{\"target\":\"newsfeed\",\"unsaveItem\":" + this.getUid() + "}";
        Brain.processMessage(strMessage);
        setSaved(false);
        sendEventFavourite(false);
    }

    @Override
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public StreamSource getSource() {
        return source;
    }

    public void setSource(StreamSource source) {
        this.source = source;
    }

    static public class Details extends StreamItem.Details {
        @Expose
        private int id;

        /**
         * The source codename, which init resolves to a StreamSource.
         */
        @Expose
        private String source;

        @Expose
        private String type;

        @Expose
        private String author;

        @Expose
        private String publishedOn;

        @Expose
        private String updatedOn;

        /**
         * The link handed to SharingTool when the article is shared.
         */
        @Expose
        private String originalLink;

        @Expose
        private List<StreamArticleContent> contents;

        /**
         * Uids whose names become the interest tags. The constructor that takes an item plus JSON
         * overwrites this with the item's list.
         */
        @Expose
        private List<String> specialtyUids;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getOriginalLink() {
            return originalLink;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<StreamArticleContent> getContents() {
            return contents;
        }
    }
}
