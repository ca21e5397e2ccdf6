/*
 * Shows one stream item in a detail fragment, with a position indicator and bookmark and share
 * actions. The item is looked up by the idNews extra. If it is not yet in StreamDataSource, the
 * progress view is hidden and the screen waits for a NOTIFICATION_STREAM_ITEM_LOADED message on
 * the notification bus, which is registered in onCreate and unregistered in onDestroy.
 * changeToNext and changeToPrev move through items by their 1-based position and swap in an RSS or
 * article fragment according to the item type, adding each swap to the back stack.
 */
package com.brilario.stream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;
import com.brilario.brainnotification.NotificationManager;
import com.brilario.brainnotification.NotificationType;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.models.StreamArticle;
import com.brilario.stream.models.StreamItem;
import com.brilario.stream.models.StreamRSS;
import com.brilario.stream.view.StreamFragmentArticle;
import com.brilario.stream.view.StreamFragmentRSS;
import com.brilario.stream.view.StreamProgressView;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.ToastManager;

import java.lang.ref.WeakReference;

/**
 * Class used to display details of an article in a new activity using selected
 * fragment type
 */
public class ArticleActivity extends TSFragmentActivity{

    // news data
    private int id, position, number;
    /**
     * The item on screen; it is null until StreamDataSource knows the id, and it is replaced on
     * every navigation step.
     */
    private StreamItem current;

    // views
    private StreamProgressView npw;
    private ImageView ivNewsSave;
    private TextView tvNewsSave;
    private TextView tvShare;
    private LinearLayout llFragment;

    /**
     * Finishes this instance and starts a fresh one, so onCreate reads the new intent's idNews
     * instead of keeping the old item.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        this.finish();
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.stream_overview);

        registerBusService();

        // hide
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        // Registration happens first, so an item-loaded message that arrives after this lookup
        // finds the activity subscribed.
        initNewsActivity(getIntent());
    }

    private void registerBusService(){
        NotificationManager.notificationCenter.register(this);
    }

    private void unregisterBusService(){
        NotificationManager.notificationCenter.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer delivers to a destroyed
        // activity.
        unregisterBusService();
    }


    /**
     * function to init the layout
     *
     * @param intent : contains the id of the article to show
     */
    private void initNewsActivity(Intent intent) {

        // getInt returns 0 when the extra is absent, but getExtras itself must not return null
        // here.
        id = intent.getExtras().getInt("idNews");

        // The current class + fragment
        current = StreamDataSource.getInstance().getNewsById(id);

        // Progress view
        LinearLayout llprogressnews = (LinearLayout) findViewById(R.id.llprogressNews);
        if (null != llprogressnews) {
            npw = (StreamProgressView) llprogressnews.findViewById(R.id.newsProgressView1);
            // The item has not loaded yet, so the indicator stays hidden and nothing else is set
            // up until getMessage finds the item.
            if(null == current){
                npw.setVisibility(View.GONE);
            }else {
                position = StreamDataSource.getInstance().getPositionArticle(id);
                // setNumber recomputes both fields from the data source right after this, so
                // number ends up as the total article count.
                number = StreamDataSource.getInstance().getPositionArticle(id);
                setNumber();

                // init the views relative to the current article and rss or not
                loadUI();
                loadFragment();

                ToastManager.post(ToastManager.msgNewsTutorialSwipe);
            }
        }
    }

    /**
     * Sets up the bookmark and share views and their actions
     */
    private void loadUI(){
        LinearLayout llSaveArticle = (LinearLayout) findViewById(R.id.llSaveArticle);
        if (null != llSaveArticle) {

            // The listeners hold the activity only weakly and do nothing once it has been
            // collected.
            final WeakReference<ArticleActivity> weakThis = new WeakReference<>(this);

            ivNewsSave = (ImageView) llSaveArticle.findViewById(R.id.ivNewsSave);
            tvNewsSave = (TextView) llSaveArticle.findViewById(R.id.tvNewsSave);
            tvShare = (TextView) findViewById(R.id.tvShare);
            setSaveImage();
            llSaveArticle.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleActivity strongThis = weakThis.get();

                            if (strongThis != null) {
                                // Toggles the bookmark: an unsaved item is saved and a saved one
                                // is unsaved, and either way the label and icon are refreshed to
                                // match.
                                if (!strongThis.current.isSaved()) {
                                    ((StreamArticle) strongThis.current).saveArticle();
                                    strongThis.setSaveImage();
                                } else {
                                    ((StreamArticle) strongThis.current).unsaveArticle();
                                    strongThis.setSaveImage();
                                }
                            }
                        }
                    });
            LinearLayout llShareArticle = (LinearLayout) findViewById(R.id.llShareArticle);
            if (null != llShareArticle) {
                llShareArticle.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArticleActivity strongThis = weakThis.get();

                                if (strongThis != null) {

                                    int tsBlueColor = ContextCompat.getColor(strongThis, R.color.TSBlue);
                                    // The share label turns TSBlue as feedback before the item's
                                    // own share action runs.
                                    FeedBackTool.changeTextColor(strongThis.tvShare, tsBlueColor);
                                    ((StreamArticle) strongThis.current).shareArticle(strongThis);
                                }
                            }
                        }
                );
            }
        }
    }

    private void setNumber(){
        position = StreamDataSource.getInstance().getPositionArticle(id);
        number = StreamDataSource.getInstance().getNumberArticles();
        // position is 1-based for the navigation methods; for example, item 3 of 10 gives
        // setPositionandNumber(3, 10).
        npw.setPositionandNumber(position, number);
    }

    private void loadFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        // RSS items get the RSS fragment, and every other type is treated as an article.
        if (current.getType() == StreamDataType.STREAM_ITEM_TYPE_RSS.getType()) {

            fragment = StreamFragmentRSS.newInstance((StreamRSS) current, this);
        } else {
            fragment = StreamFragmentArticle.newInstance((StreamArticle) current, this);
        }
        llFragment = (LinearLayout) findViewById(R.id.llDetailFragment);
        if (null != llFragment) {
            // If no container is found, the transaction is still committed but adds nothing.
            fragmentTransaction.add(llFragment.getId(), fragment, "detail");
        }
        fragmentTransaction.commit();
    }

    /**
     * Function used to replace the fragment with another fragment the type of
     * the fragment will depend on the type of the article
     *
     * @param isNext --> boolean to know if we want to get the next article or not
     */
    private void changeFragment(boolean isNext) {

        // The caller has already moved current, so id, the indicator and the bookmark state are
        // refreshed for the new item; setSaveImage needs loadUI to have run first.
        id = current.getUid();
        setNumber();
        setSaveImage();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Next slides the new item in from the left and the old one out to the right, previous
        // uses the mirror pair, and back-stack pops are not animated.
        if (isNext) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.in_from_left,
                    R.anim.out_to_right,
                    0,
                    0);
        } else {

            fragmentTransaction.setCustomAnimations(
                    R.anim.in_from_right,
                    R.anim.out_to_left,
                    0,
                    0);

        }

        Fragment fragment;
        // If Fragment RSS
        if (current.getType() == StreamDataType.STREAM_ITEM_TYPE_RSS.getType()) {
            // Replace it with the new RSS fragment
            fragment = StreamFragmentRSS.newInstance((StreamRSS) current, this);
        } else {
            fragment = StreamFragmentArticle.newInstance((StreamArticle) current, this);
        }

        // llFragment was set by loadFragment or replaceFragment, and addToBackStack lets Back
        // return to the earlier item's fragment.
        fragmentTransaction.replace(llFragment.getId(), fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void setSaveImage(){
        // ivNewsSave and tvNewsSave are assigned in loadUI, so this needs loadUI to have found
        // llSaveArticle.
        if (current.isSaved()) {
            tvNewsSave.setText(R.string.bookmarked);
            ivNewsSave.setImageResource(R.drawable.ic_action_save_full);
            tvNewsSave.setTextColor(ContextCompat.getColor(ArticleActivity.this, R.color.TSBlue));
        } else {
            tvNewsSave.setText(R.string.bookmark);
            ivNewsSave.setImageResource(R.drawable.ic_action_save);
            tvNewsSave.setTextColor(ContextCompat.getColor(ArticleActivity.this, R.color.TSDarkGrey));
        }
    }

    public void changeToNext(){

        // Stops at the last item: with position 10 and number 10 nothing happens, while position 3
        // moves to the item at 4.
        if (position != this.number) {
            // Next article in the fragment
            position++;
            current = StreamDataSource.getInstance().getItemByPosition(position);
            changeFragment(true);
        }
    }

    public void changeToPrev(){
        // Position 1 is the first item, so going back stops there.
        if (position != 1) {
            position--;
            current = StreamDataSource.getInstance().getItemByPosition(position);
            changeFragment(false);
        }
    }

    /**
     * Function used to get data that finished to load :
     *
     * @param c : The type of the received notification
     */
    @Subscribe
    public void getMessage(NotificationType c) {
        if (NotificationType.NOTIFICATION_STREAM_ITEM_LOADED == c) {
            // The item is looked up again by the saved id, because the message carries no item; a
            // load of other items also lands here.
            this.current = StreamDataSource.getInstance().getNewsById(this.id);

            if(null != this.current) {
                if (null != npw) {
                    npw.setVisibility(View.VISIBLE);
                    setNumber();
                }
                // Called again here because loadUI was skipped at init when the item was missing.
                loadUI();
                replaceFragment();
            }
        }
    }

    private void replaceFragment(){
        // No transaction is started once the activity is finishing, for example after onNewIntent.
        if (!this.isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment;

            // If Fragment RSS
            if (current.getType() == StreamDataType.STREAM_ITEM_TYPE_RSS.getType()) {
                // Replace it with the new RSS fragment
                fragment = StreamFragmentRSS.newInstance((StreamRSS) this.current, this);
            } else {
                fragment = StreamFragmentArticle.newInstance((StreamArticle) this.current, this);
            }
            llFragment = (LinearLayout) findViewById(R.id.llDetailFragment);
            if (null != llFragment) {
                // replace swaps out any detail fragment already present and acts like add when
                // there is none.
                fragmentTransaction.replace(llFragment.getId(), fragment, "detail");
            }
            fragmentTransaction.commit();

        }
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.STREAMDETAIL;
    }
}
