/*
 * Shows the posts of the current community board in a pull-to-refresh list, with a member list in
 * a right-hand drawer and the rail menu in a left-hand drawer. onCreate picks the board from the
 * intent extras and wires both lists and the add-post button, then onStart loads the first page
 * and scrolls to the saved position. Each refresh also queues an offline check that runs five
 * seconds later through OfflieAlertHandler. Between onResume and onPause the activity is
 * registered on the community notification bus, and getMessage turns load, offline-upload,
 * last-page and board-added notifications into list and menu updates. Opening either drawer closes
 * the other.
 */
package com.brilario.community.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;
import com.brilario.community.controllers.CommunityAdapter;
import com.brilario.community.controllers.MemberAdapter;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.utils.OnLoadMoreListener;
import com.brilario.community.utils.RecyclerItemClickListener;
import com.brilario.community.views.DividerItemDecoration;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.messaging.InAppMessage;
import com.brilario.notification.CommunityNotification;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.ActionBarHelper;
import com.brilario.utils.tsLog;

public class CommunityActivity extends TSFragmentActivity implements EulaDialogListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mMemberRecyclerView;
    /**
     * Created by OfflieAlertHandler only when the offline check fires; until then it is null, so
     * dismissOfflineAlert only hides a message that was actually created.
     */
    private InAppMessage mr = null;
    private LinearLayout layoutMsg;
    /**
     * Static, so the flag is shared by every instance of this activity; onCreate resets it to
     * false, and it stops the offline message from being shown twice.
     */
    private static boolean isAlertShowing;
    /**
     * Taken from the "position" extra (default 0) and applied in onStart after the first page is
     * requested.
     */
    private int scrollPostion;
    private CommunityAdapter communityAdapter;
    protected ActionBarDrawerToggle drawerToggle;
    protected DrawerLayout _drawerLayout;

    /**
     * Intents delivered to an already running instance are ignored, so the board stays the one
     * chosen in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {}

    @Override
    protected void onResume() {
        super.onResume();
        tsLog.i("", "onResume()");

        // Restarts the shared download manager's queue each time the screen comes to the front.
        HTTPManager.getInstance().runDownload();

        // Paired with the unregister in onPause, so getMessage only receives notifications while
        // this screen is in the foreground.
        CommunityManager.communityNotificationCenter.register(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_main);


        scrollPostion = 0;

        // With no extras, CommunityManager keeps whatever board was already current. With extras,
        // "codename" selects the board, "fromBack" false empties its posts so the list starts
        // fresh, and "position" restores the scroll offset.
        if( getIntent().getExtras() != null){
            Bundle b = getIntent().getExtras();
            boolean fromBack = b.getBoolean("fromBack");
            String str = b.getString("codename");
            CommunityManager.changeCurrentBoard(str);
            if(!fromBack) {
                // The clear is skipped when changeCurrentBoard leaves no current board.
                if(CommunityManager.currentBoard != null)
                    CommunityManager.currentBoard.clearAllPost();
            }
            scrollPostion = b.getInt("position", 0);
        }

        isAlertShowing = false;
        tsLog.d(null, "COMMUNITY ONCREATE");
        layoutMsg = (LinearLayout) findViewById(R.id.llMsgCommunity);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        swipeLayout.setColorSchemeResources(R.color.TSBlue, R.color.TSTeal, R.color.TSTeal, R.color.TSTeal);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mRecyclerView =  (RecyclerView) findViewById(R.id.rvCommunity);
        // A grid with a span count of 1 lays the posts out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());      communityAdapter = new CommunityAdapter(mRecyclerView);

        // Requests the next page when the adapter reaches the end; the adapter's loading state is
        // ended in getMessage when the posts-loaded notification arrives.
        communityAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CommunityManager.currentBoard.loadPostsNextPage();
            }
        });

        mRecyclerView.setAdapter(communityAdapter);

        mMemberRecyclerView =  (RecyclerView) findViewById(R.id.rvMemberList);
        mMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMemberRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMemberRecyclerView.setAdapter(new MemberAdapter());
        mMemberRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Taps on member rows are received but do nothing.
        mMemberRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        // Throws NullPointerException at creation if the layout has no llAddPost view, instead of
        // failing later on a click.
        LinearLayout llAddPost = Preconditions.checkNotNull((LinearLayout)findViewById(R.id.llAddPost));
        llAddPost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(CommunityActivity.this, TSActivityPageInfo.COMMUNITYADDPOST.getActivityClass());
                CommunityActivity.this.startActivity(intent);
            }
        });

        _drawerLayout = (DrawerLayout)(findViewById(R.id.drawer_layout));
        drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, R.drawable.ic_drawer, R.string.yes, R.string.no){
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, including on return from the add-post
        // screen, so the first page is requested again each time.
        refresh();
        mRecyclerView.scrollToPosition(scrollPostion);
    }


    @Override
    protected void onPause() {
        super.onPause();
        CommunityManager.communityNotificationCenter.unregister(this);
    }

    /**
     * Called by the notification bus while registered. Each notification type maps to exactly one
     * reaction, and any other type is ignored.
     */
    @Subscribe public void getMessage(CommunityNotification message) {
        tsLog.d(null, "COMMUNITY UPDATING");
        if (message.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_POSTS_LOADED_FROM_WEB){
            tsLog.d(null, "COMMUNITY UPDATING");
            this.communityAdapter.stopLoading();
        }else if (message.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_OFFLINE_UPLOAD){
            // The offline message is hidden only once the board no longer reports itself offline
            // after an offline upload.
            if(!CommunityManager.currentBoard.isOffline()) {
                this.dismissOfflineAlert();

            }
        }else if (message.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_BOARD_LAST_PAGE){
            // Stops the adapter from asking for more pages once the board reports its last page.
            this.communityAdapter.setMoreToLoad(false);
        }
        else if (message.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_BOARD_ADDED) {
            // Rebuilds the left rail menu so it includes the newly added board.
            RailMenuManager.refresh(this);
        }

    }

    /**
     * The spinner is switched on and then off around loadCommunityPosts in the same call, so it is
     * cleared as soon as the load request returns rather than when a notification arrives.
     */
    private void refresh(){
        this.swipeLayout.setRefreshing(true);
        tsLog.d(null, "Rrefreshing the view!");
        this.loadCommunityPosts();
        this.swipeLayout.setRefreshing(false);
    }

    private void loadCommunityPosts(){
        // The offline check is queued before the first-page request, so it judges the board's
        // state five seconds after the refresh began.
        this.displayOfflineAlert();
        CommunityManager.currentBoard.loadPostsFirstPage();
    }

    /**
     * Each call makes its own Handler, which binds to the calling thread's Looper (the main
     * thread, since refresh is called from onStart and the swipe callback). It carries the
     * activity in the Message and fires once after 5000 ms, so two quick refreshes queue two
     * separate checks.
     */
    private synchronized void displayOfflineAlert(){
        OfflieAlertHandler offlieAlertHandler = new OfflieAlertHandler();
        Message m = new Message();
        m.obj = this;
        offlieAlertHandler.sendMessageDelayed(m, 5000);
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.COMMUNITY;
    }

    /**
     * Inner (non-static) class, so it can read and write the activity's mr, layoutMsg and
     * communityAdapter directly.
     */
    class OfflieAlertHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = (Activity) msg.obj;
            // Shows the message when there is no connection or the board reports offline, and only
            // if one is not already showing. For two refreshes within five seconds while offline,
            // both checks run on the main thread, where runOnUiThread runs its task at once, so
            // the first sets isAlertShowing before the second tests it.
            if((!HTTPManager.isConnected() || CommunityManager.currentBoard.isOffline()) && !isAlertShowing){
                mr = new InAppMessage(InAppMessage.TypeMessage.OFFLINE_MODULE, layoutMsg, "testing");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mr != null) {
                            mr.show(activity);
                            isAlertShowing = true;
                        }
                        // Load-more is switched off whenever the offline check passes, even if no
                        // message was shown.
                        communityAdapter.setMoreToLoad(false);
                    }
                });
            }

        }
    }

    /**
     * The flag is reset even when no message exists, so the next offline check can show one again.
     */
    private void dismissOfflineAlert() {
        if (mr != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mr.hide();
                }
            });
        }
        isAlertShowing = false;
    }

    @Override
    public void onFinishEulaDialog(boolean isAccepted, EulaDialog.EULA_FROM eulafrom) {

    }

    /**
     * Toggles the right-hand member drawer. Before opening it, the member list is reloaded and the
     * left rail menu is closed so both drawers are never open together.
     */
    public void onIvMemberLogoClicked(View view) {
        if(!_drawerLayout.isDrawerOpen(Gravity.END)){
            ((MemberAdapter)this.mMemberRecyclerView.getAdapter()).updateDataAndRefreshList();
            _drawerLayout.openDrawer(Gravity.END);
            if (_drawerLayout.isDrawerOpen(Gravity.START)) {
                // close left rail menu
                _drawerLayout.closeDrawer(Gravity.START);
            }
            hideKeyboard();
        }else{
            _drawerLayout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // actionbar title
        TSTextView tvActionbarTitle = ActionBarHelper.setUpActionbar(getSupportActionBar(), this);
        // Reads the title from CommunityManager.currentBoard, so a board must already be selected
        // when the menu is built.
        tvActionbarTitle.setText(CommunityManager.currentBoard.title);

        // tapping the title scrolls back to the top
        tvActionbarTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setHomeAsUpIndicator is only called on API level 18 and above; below that the default Up
        // indicator stays.
        if (Build.VERSION.SDK_INT >= 18) {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_drawer));
        }

        // rail menu
        RailMenuManager.initRailMenuUI(this, _drawerLayout);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean success;

        // The Home/Up button toggles the left rail menu the same way the member logo toggles the
        // right drawer, closing the other drawer when it opens. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!_drawerLayout.isDrawerOpen(Gravity.START)) {
                    _drawerLayout.openDrawer(Gravity.START);
                    if (_drawerLayout.isDrawerOpen(Gravity.END)) {
                        // close right member listing menu
                        _drawerLayout.closeDrawer(Gravity.END);
                    }
                    hideKeyboard();
                } else {
                    _drawerLayout.closeDrawer(Gravity.START);
                }
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
}
