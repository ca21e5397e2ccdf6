/*
 * Keeps one static list of rail menu items shared by every activity: three fixed entries at
 * indices 0 to 2 (stream, progress, library), then one entry per community board. initRailMenuUI
 * rebuilds the fixed entries, marks the one matching the current page, wires the profile, feedback
 * and list clicks, and gives the list view an adapter over a copy of the list.
 * refreshRailMenuArray and clearBoardItems rebuild or drop the board entries and send a refresh
 * broadcast, and refresh copies the static list into an activity's adapter. Clicks run 300 ms
 * after the drawer starts closing.
 */
package com.brilario.railmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.common.base.Preconditions;
import com.brilario.IActivityPageInfo;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.community.models.CommunityBoard;
import com.brilario.community.models.CommunityManager;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.users.UserManager;
import com.brilario.utils.SharingTool;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public class RailMenuManager {
    /**
     * Receives open and close events for drawers other than the rail menu. initRailMenuUI resets
     * it to null, so an activity has to set it after calling that method.
     */
    public static ICustomDrawerListener listener = null;
    private static final int MENU_ID = R.id.MenuRoot;
    private static final String STAGING = "Staging!";
    /**
     * The first three positions have to stay the fixed entries, because refreshRailMenuArray and
     * clearBoardItems trim the list with subList(0, 3).
     */
    private static List<RailMenuItem> railMenuItems = new ArrayList<>();

    private static void initRailMenu(@NonNull Context context) {
        // Items to remove are collected first, because removing inside the for-each loop would
        // throw ConcurrentModificationException. removeAll matches by title through
        // RailMenuItem.equals.
        ArrayList<RailMenuItem> toRemove = new ArrayList<>();
        for (RailMenuItem railMenuItem : railMenuItems) {
            if (railMenuItem.getType() != RailMenuItem.RailMenuType.BOARD) {
                toRemove.add(railMenuItem);
            }
        }
        railMenuItems.removeAll(toRemove);

        RailMenuItem stream = new RailMenuItem(RailMenuItem.RailMenuType.MY_STREAM, context);
        // Inserting at 0, 1 and 2 puts the fixed entries ahead of any boards kept from before, so
        // [boardA] becomes [stream, progress, library, boardA].
        railMenuItems.add(0, stream);

        RailMenuItem progress = new RailMenuItem(RailMenuItem.RailMenuType.PROGRESS, context);
        railMenuItems.add(1, progress);

        RailMenuItem library = new RailMenuItem(RailMenuItem.RailMenuType.LIBRARY, context);
        railMenuItems.add(2, library);
    }

    private static void initProfileInfo(FragmentActivity currentFragmentActivity) {
        Preconditions.checkNotNull(currentFragmentActivity, "currentFragmentActivity is null!");

        TSTextView name = Preconditions.checkNotNull((TSTextView) currentFragmentActivity.findViewById(R.id.tvmenuName));
        TSTextView mail = Preconditions.checkNotNull((TSTextView) currentFragmentActivity.findViewById(R.id.tvmenuMail));

        // Requires UserManager.currentUser to be set; otherwise this throws NullPointerException.
        name.setText(UserManager.currentUser.getFullName());
        mail.setText(UserManager.currentUser.getEmail());
        currentFragmentActivity.findViewById(R.id.tvLoginHaveAccount).setVisibility(View.GONE);

        ImageView profileImage = Preconditions.checkNotNull(currentFragmentActivity.findViewById(R.id
                .ivGender));
        AvatarUtil.selectAvatar(currentFragmentActivity, profileImage);
    }

    public static void initRailMenuUI(@NonNull final FragmentActivity currentFragmentActivity, final DrawerLayout
            drawerLayout) {
        Preconditions.checkNotNull(currentFragmentActivity, "currentFragmentActivity is null!");
        // Cleared so that a drawer listener from a previous activity does not receive this
        // activity's drawer events.
        listener = null;

        initRailMenu(currentFragmentActivity);

        // The current entry is marked only for activities that report their page. Otherwise the
        // new fixed entries stay unmarked and board entries keep their flags.
        if (currentFragmentActivity instanceof IActivityPageInfo) {
            IActivityPageInfo activityPageInfo = (IActivityPageInfo) currentFragmentActivity;
            cleanColours(activityPageInfo.getActivityPageInfo());
        }

        TSButton cfProfile = (TSButton) currentFragmentActivity.findViewById(R.id.cfProfile);
        initProfileInfo(currentFragmentActivity);
        cfProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                drawerLayout.closeDrawer(Gravity.START);

                final Context context = v.getContext();

                // The start is posted with a 300 ms delay on the main looper, so the drawer begins
                // closing before the profile screen opens.
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVIEW
                                .getActivityClass());
                        intent.putExtra("fromMessage", false);
                        context.startActivity(intent);
                    }
                }, 300);
            }
        });

        TSButton letus = (TSButton) currentFragmentActivity.findViewById(R.id.btLetusKnow);
        letus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SharingTool.performLetusKnow(v.getContext());
            }
        });

        // The adapter gets its own copy, so the clear and addAll calls in refresh change that copy
        // and never the static list.
        ArrayList<RailMenuItem> items = new ArrayList<>(railMenuItems);

        final RailMenuAdapter railMenuAdapter = new RailMenuAdapter(currentFragmentActivity, items);
        ListView lvRailMenu = (ListView) currentFragmentActivity.findViewById(R.id.lvRailMenu);

        lvRailMenu.setAdapter(railMenuAdapter);
        lvRailMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(Gravity.START);
                // The item is read from the adapter at click time, so after refresh it reflects
                // the refreshed rows.
                RailMenuItem item = railMenuAdapter.getItem(position);
                if (item != null) {
                    final Context context = view.getContext();
                    final RailMenuItem finalItem = item;
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        public void run() {
                            finalItem.onClick(context);
                        }
                    }, 300);
                }

            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Events from the rail menu drawer itself are filtered out by its view id.
                if (drawerView.getId() != MENU_ID && listener != null) {
                    listener.onRightDrawerOpened(drawerView);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView.getId() != MENU_ID && listener != null) {
                    listener.onRightDrawerClosed(drawerView);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    public static void invalidateRailMenu() {

    }

    public static void refreshRailMenuArray(TSActivityPageInfo currentActivityPageInfo) {
        cleanColours(currentActivityPageInfo);
        refreshRailMenuArray();
    }

    public static void refreshRailMenuArray() {
        // Keeps only the three fixed entries. They are copied into a new list, so the previous
        // list and its board entries are not kept.
        if (railMenuItems.size() > 3) {
            railMenuItems = new ArrayList<>(railMenuItems.subList(0, 3));
        }

        List<CommunityBoard> boards = CommunityManager.boards;
        // Boards are appended after the fixed entries in CommunityManager.boards order, so two
        // boards give a list of five.
        for (CommunityBoard board : boards) {
            addBoardToRailMenu(board.getCodename(), board.title, MainApplication.getInstance());
        }

        // The list is not pushed to any adapter here; refresh does that for an activity's list
        // view.
        LocalBroadcastUtil.sendRefreshRailMenuIntent();
    }

    private static void cleanColours(TSActivityPageInfo currentActivityPageInfo) {
        RailMenuItem.RailMenuType currentRailMenu;

        // Maps each page to the rail menu type it belongs to. For example, PROGRESSDETAIL
        // highlights the progress entry, and a page with no entry maps to NONE.
        switch (currentActivityPageInfo) {
            case STREAM:
                currentRailMenu = RailMenuItem.RailMenuType.MY_STREAM;
                break;
            case LIBRARY:
                currentRailMenu = RailMenuItem.RailMenuType.LIBRARY;
                break;
            case COMMUNITY:
            case COMMUNITYWEBVIEW:
            case COMMUNITYDETAILPOST:
            case COMMUNITYADDPOST:
            case COMMUNITYIMAGEDETAIL:
                currentRailMenu = RailMenuItem.RailMenuType.BOARD;
                break;
            case PROGRESS:
            case PROGRESSDETAIL:
                currentRailMenu = RailMenuItem.RailMenuType.PROGRESS;
                break;
            default:
                currentRailMenu = RailMenuItem.RailMenuType.NONE;
                break;
        }

        // NONE clears every flag. BOARD marks only the board whose codename equals the current
        // board's. Any other type marks the entries of that type.
        for (int i = 0; i < railMenuItems.size(); ++i) {
            RailMenuItem railMenuItem = railMenuItems.get(i);
            if (currentRailMenu == RailMenuItem.RailMenuType.NONE) {
                railMenuItem.setCurrent(false);
            } else if (currentRailMenu == RailMenuItem.RailMenuType.BOARD) {
                // The type check runs first, so the cast is reached only for BOARD items.
                railMenuItem.setCurrent(railMenuItem.getType() == RailMenuItem.RailMenuType.BOARD
                        && ((RailMenuBoardItem) railMenuItem).getCodename().equals(CommunityManager
                        .getCurrentBoardCodename()));
            } else {
                railMenuItem.setCurrent(railMenuItem.getType() == currentRailMenu);
            }
        }
    }

    private static void addBoardToRailMenu(String codename, String title, Context mainContext) {
        RailMenuBoardItem railMenuItem = new RailMenuBoardItem(codename, mainContext);
        railMenuItem.setTitle(title);

        // Appended at the end, after the fixed entries and any earlier boards.
        railMenuItems.add(railMenuItem);
    }

    /**
     * Refresh RailMenu adapter for the current activity
     *
     * @param currentActivity current activity
     */
    public static void refresh(@Nullable Activity currentActivity) {
        // Each missing piece, from the activity down to its list view's adapter, ends the call
        // quietly, so it can be called from any activity.
        if (currentActivity == null) {
            return;
        }

        ListView lvRailMenu = (ListView) currentActivity.findViewById(R.id.lvRailMenu);
        if (lvRailMenu == null) {
            return;
        }
        // Unchecked cast; the adapter set in initRailMenuUI is a RailMenuAdapter.
        ArrayAdapter<RailMenuItem> railMenuAdapter = (ArrayAdapter<RailMenuItem>) lvRailMenu.getAdapter();
        if (railMenuAdapter == null) {
            return;
        }

        // Clearing first and then adding the whole static list replaces the rows instead of
        // appending duplicates.
        railMenuAdapter.clear();
        railMenuAdapter.addAll(railMenuItems);
        railMenuAdapter.notifyDataSetChanged();
    }

    public static void clearBoardItems() {
        // Leaves only the three fixed entries, so five items become three. A list of three or
        // fewer is left as it is.
        if (railMenuItems.size() > 3) {
            railMenuItems = new ArrayList<>(railMenuItems.subList(0, 3));
        }
        LocalBroadcastUtil.sendRefreshRailMenuIntent();
    }

    /**
     * Callback for drawers other than the rail menu, set through the static listener field.
     */
    public interface ICustomDrawerListener {
        void onRightDrawerOpened(View drawerView);

        void onRightDrawerClosed(View drawerView);
    }
}
