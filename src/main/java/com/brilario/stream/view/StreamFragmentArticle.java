/*
 * A fragment showing one StreamArticle. newInstance stores the article and the ArticleActivity,
 * and onCreateView inflates the layout. init_ui then fills the title, date, authors and content
 * views, an optional link button and the source logo. init_gesture turns horizontal flings into
 * next or previous calls on the activity. onDetach clears the support Fragment's private child
 * fragment manager through reflection and only logs failures.
 */
package com.brilario.stream.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.stream.ArticleActivity;
import com.brilario.stream.models.StreamArticle;
import com.brilario.stream.models.StreamArticleContent;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamFragmentArticle extends Fragment {
    public static final String TAG = "StreamFragmentArticle";
    TextView title;
    TextView date;
    TextView authors;

    LinearLayout content;

    ImageView source;

    View mainView;

    /**
     * currentN and act are set only by newInstance as plain fields, not saved arguments, so a
     * fragment recreated through the no-arg constructor has both null and init_ui skips filling
     * the views.
     */
    public StreamArticle currentN;

    public ArticleActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stream_overviewrss, container, false);
        mainView = v;
        init_ui();
        init_gesture();
        return v;
    }

    //handles change of stream items when flinging
    private void init_gesture(){
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true from onDown keeps the detector receiving the rest of the
                        // gesture; without it onFling would not fire.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        try {
                            // Vertical travel over 250 px counts as a scroll, not a swipe, so it
                            // is ignored.
                            if (Math.abs(e1.getY() - e2.getY()) > 250)
                                return false;
                            // Example: x moves from 400 to 250 at velocity -300; the difference of
                            // 150 exceeds 120 and |velocity| 300 exceeds 200, so the next item is
                            // shown. A right swipe mirrors this for the previous item.
                            if (e1.getX() - e2.getX() > 120
                                    && Math.abs(velocityX) > 200) {
                                 //Left swipe
                                act.changeToNext();
                            } else if (e2.getX() - e1.getX() > 120
                                    && Math.abs(velocityX) > 200) {
                                //Right swipe
                                act.changeToPrev();
                            }
                        } catch (Exception e) {
                        }
                        // Returns the superclass result even when the page was changed; any
                        // exception above, such as a null act, is swallowed first.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // attaching gesture listener
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes through the detector; because onDown returns true, the touch is
                // reported as consumed.
                return gesture.onTouchEvent(event);
            }
        });
    }

    private void init_ui(){

        title = (TextView) mainView.findViewById(R.id.tvNewsTitle);
        content = (LinearLayout) mainView.findViewById(R.id.llNewsContent);

        date = (TextView) mainView.findViewById(R.id.tvNewsDate);
        authors = (TextView) mainView.findViewById(R.id.tvNewsAuthors);

        source = (ImageView) mainView.findViewById(R.id.ivSource);
        
        if(currentN!=null){
            title.setText(currentN.getDetails().getTitle());

            // Titles shorter than 80 characters get a 24 sp text size; longer titles keep the
            // layout's size.
            if(currentN.getDetails().getTitle().length()<80){
                title.setTextSize(24);
            }

            date.setText(currentN.getDateLabel());

            // The author row is hidden when the author is null or the literal text "null".
            if(currentN.getDetails().getAuthor()!=null&&!currentN.getDetails().getAuthor().equals("null")){
                authors.setText(currentN.getDetails().getAuthor());
            }else{
                authors.setVisibility(View.GONE);
            }

            // Clearing first keeps repeated calls from stacking duplicate content views.
            content.removeAllViews();
            for (int i = 0; i < currentN.getDetails().getContents().size(); i++) {
                // Each content item supplies its own View; a View already attached to another
                // parent makes addView throw IllegalStateException.
                content.addView(currentN.getDetails().getContents().get(i).getContent());
            }


            // The literal text "null" marks an article without an original link, so no button is
            // added.
            if (!currentN.getDetails().getOriginalLink().equals("null")) {
                LinearLayout originalL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.stream_originallink, null, false);
                Button btShowMore = (Button) originalL.findViewById(R.id.btShowMore);
                btShowMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Logs NewsItemUrlClicked with url and item_uid before opening the link;
                        // if a put fails, the error is logged and the event is still sent with the
                        // fields set so far.
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("url", currentN.getDetails().getOriginalLink());
                            jo.put("item_uid", currentN.getUid());
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        EventManager.getInstance().logEvent("NewsItemUrlClicked", jo);

                        // ACTION_VIEW with the link lets the system choose the app that opens it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(currentN.getDetails().getOriginalLink()));
                        getActivity().startActivity(browserIntent);
                    }
                });

                // The link button is appended after all the content views.
                content.addView(originalL);
            }

            if(currentN.getSource()!=null){
                // An empty logo URL hides the image view instead of loading a file.
                if(!currentN.getSource().getLogoUrl().equals("")){
                    int uid = PersonDetails.getUserId();
                    // User id 0 maps to the folder -1, e.g.
                    // ".../userdata/-1/stream/sources/<codename>/logo.png", the same file name the
                    // image downloader writes.
                    if (uid == 0) {
                        uid = -1;
                    }
                    String path = FileManager.getRootFilesDir() + "/userdata/" + Integer.toString(uid) + "/stream/sources/" + currentN.getSource().getCodename() + "/logo.png";
                    File f = new File(path);
                    Picasso.with(getActivity()).load(f).into(source);
                }
                else{
                    source.setVisibility(View.GONE);
                }

            }else{
                source.setVisibility(View.GONE);
            }
        }
    }


    public static StreamFragmentArticle newInstance(StreamArticle current, ArticleActivity newsActivity) {
        StreamFragmentArticle NewsArticle = new StreamFragmentArticle();
        NewsArticle.currentN = current;
        NewsArticle.act = newsActivity;
        return NewsArticle;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Sets the private mChildFragmentManager field to null and restores its accessibility
        // afterwards; if the field is missing or inaccessible, the exception is only logged at
        // debug level.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            childFragmentManager.setAccessible(false);

        } catch (Exception e) {
            tsLog.d(TAG, "onDetach(): error while resetting fragment manager");
        }
    }
}
