/*
 * Lets the user pick specialties from a list loaded asynchronously, ticks the ones the user
 * already has, and saves the checked set. onCreateView adds a header row and starts the load. The
 * load callback adds one row per specialty. selectEntries then clicks the user's rows as the
 * RecyclerView attaches them, and scrollListDownAndUp scrolls to the bottom and back to get them
 * attached. saveAndQuit writes the checked tags only when they differ from the stored uids.
 * Callbacks reach the fragment through weak references and do nothing once it has been collected.
 */
package com.brilario.profile.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.R;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtiesCallback;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceInterestListViewAdapter;
import com.brilario.tsui.views.choicelist.TSChoiceListView;
import com.brilario.tsui.views.choicelist.TSChoiceListViewAdapter;
import com.brilario.tsui.views.choicelist.TSChoiceRow;
import com.brilario.tsui.views.choicelist.TSChoiceRowSelectView;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.users.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileInterestsFragment extends DialogFragment implements IProfileSaveListener,
        DialogInterface.OnDismissListener {

    /**
     * No-op callback passed to selectEntries when nothing has to follow the preselection.
     */
    private static final Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Protected so the dialog subclass can read the checked rows in its cancel handler.
     */
    protected TSChoiceListViewAdapter mChoiceListAdapter;
    private final IContentDataSource mContentDataSource = ContentDataSource.getContentDataSource();
    private TSChoiceListView mChoiceListView;

    /**
     * Lets findEntriesToClick hand each row it builds back to the caller, which decides where the
     * row goes.
     */
    private interface IEntryCreatedVisitor {
        void onEntryCreated(@NonNull TSChoiceData entry);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final LinearLayout profileEditInterestsLinearLayout =
                    (LinearLayout) inflater.inflate(R.layout.profile_edit_interests, container, false);

        mChoiceListView =
                (TSChoiceListView) profileEditInterestsLinearLayout.findViewById(R.id.choice_list_view);
        final ProgressBar progressBar =
                (ProgressBar) profileEditInterestsLinearLayout.findViewById(R.id.choice_list_progress_bar);
        // The pending load and the adapter listener hold only this weak reference, so they don't
        // keep a destroyed fragment alive; both check for null first.
        final WeakReference<ProfileInterestsFragment> weakThis = new WeakReference<>(this);

        mContentDataSource.getSpecialties(new IContentDataSourceGetSpecialtiesCallback() {
            @Override
            public void onResult(@NonNull Map<String, String> specialties) {
                final ProfileInterestsFragment strongThis = weakThis.get();
                //Skip if the fragment is gone
                if (strongThis != null) {
                    progressBar.setVisibility(View.GONE);

                    // Each new row is added to the adapter through the visitor. The returned list
                    // holds the display names of the user's specialties, not their uids, because
                    // selectEntries matches rows by their text.
                    List<String> specialtyEntryNamesToClick =
                            strongThis.findEntriesToClick(specialties.entrySet(), new IEntryCreatedVisitor() {
                                @Override
                                public void onEntryCreated(@NonNull TSChoiceData entry) {
                                    strongThis.mChoiceListAdapter.addTSChoiceData(entry);
                                }
                            });

                    //Don't notify if there is no data to insert
                    if (!specialties.isEmpty()) {
                        // One notify after all rows are added. Preselection starts only after it,
                        // since the clicks depend on row views being bound.
                        strongThis.mChoiceListAdapter.notifyDataSetChanged();
                        strongThis.selectEntries(specialtyEntryNamesToClick, EMPTY_RUNNABLE);
                    }
                }
            }
        });

        // At most three rows may be checked at once.
        mChoiceListAdapter = new TSChoiceInterestListViewAdapter()
                .setCheckableLimit(3);

        mChoiceListAdapter.setTSChoiceListViewAdapterListener(new TSChoiceListViewAdapter.TSChoiceListViewAdapterListener() {

            @Override
            public void onSelected(int checkedItemCount) {
                ProfileInterestsFragment strongThis = weakThis.get();

                if (strongThis != null)
                {
                    // The instruction toast appears only when the reported count is above three,
                    // for example 4; a count of 3 stays silent.
                    if (3 < checkedItemCount)
                    {
                        String toastMessage = strongThis.getString(R.string.registerInterestInstruction);
                        Toast.makeText(strongThis.getContext(), toastMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onUnselected(int checkedItemCount) {

            }
        });

        mChoiceListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChoiceListView.setAdapter(mChoiceListAdapter);

        String annotatedTitle = getString(R.string.editProfileInterestTitle);
        String annotatedTips = getString(R.string.editProfileInterestTip);

        // Header row: the title is its text and the tip string rides in its tag. Unlike specialty
        // rows, its tag is not a uid.
        mChoiceListAdapter.addTSChoiceData(
                new TSChoiceData(annotatedTitle, TSChoiceRow.TSChoiceRowType.GREY_TITLE)
                        .setTag(annotatedTips)
                        .setPriority(TSChoiceData.Priority.HIGH_PRIORITY));

        return profileEditInterestsLinearLayout;
    }

    /**
     * Saves the selected interests of the user if they differ from the current ones,
     * then runs the callback.
     */
    @Override
    public void saveAndQuit(final Runnable callback) {
        // Nothing is saved when no row is checked or the checked set equals the current one; the
        // callback then runs at once.
        List<TSChoiceData> tsChoiceDataList = mChoiceListAdapter.getCheckedTSChoiceDataList();

        if (!tsChoiceDataList.isEmpty()) {
            List<String> checkedSpecialtyUids =
                    Lists.transform(tsChoiceDataList, new Function<TSChoiceData, String>() {
                        @Override
                        public String apply(TSChoiceData input) {
                            return input.getTag();
                        }
                    });
            List<String> userSpecialties = UserManager.currentUser.getSpecialtyUids();
            // Order-insensitive comparison, so a reordered but equal selection skips the save and
            // runs the callback at once.
            if (!Sets.newHashSet(checkedSpecialtyUids)
                    .equals(Sets.newHashSet(userSpecialties))) {
                UserManager.currentUser.cleanInterests();
                // Here the callback runs only when the user update calls back, not right away.
                UserManager.currentUser.setSpecialtyUids(checkedSpecialtyUids, new Runnable() {
                    @Override
                    public void run() {
                        callback.run();
                    }
                });
                // Returning prevents the callback from also running at the end of the method.
                return;
            }
        }
        callback.run();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * An empty list runs the callback at once. Otherwise an attach listener clicks each select row
     * whose text is still in the list and removes that name. When the list empties, the listener
     * unregisters itself and runs the callback. The caller's list is consumed in the process. If
     * some name never matches an attached row, the callback never runs.
     */
    private void selectEntries(@NonNull final List<String> entriesToClick, @NonNull final Runnable callback) {
        if (entriesToClick.isEmpty()) {
            callback.run();
        } else {
            final WeakReference<ProfileInterestsFragment> weakThis = new WeakReference<>(this);
            mChoiceListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(final View view) {
                    ProfileInterestsFragment strongThis = weakThis.get();
                    if (view instanceof TSChoiceRowSelectView &&
                            strongThis != null) {
                        String rowViewText = ((TSChoiceRowSelectView) view).getText();
                        if (entriesToClick.contains(rowViewText)) {
                            // The click is posted to the main thread instead of being made inside
                            // the attach callback.
                            BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.performClick();
                                }
                            });
                            // Dropping the name means a row that attaches again after scrolling is
                            // not clicked a second time.
                            entriesToClick.remove(rowViewText);
                            if (entriesToClick.isEmpty()) {
                                strongThis.mChoiceListView.removeOnChildAttachStateChangeListener(this);
                                callback.run();
                            }
                        }
                    }
                }


                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });

            // Last adapter index; for example, the header plus 20 specialties gives 21 items, so
            // the scroll targets position 20.
            scrollListDownAndUp(mChoiceListAdapter.getItemCount() - 1);
        }
    }

    @NonNull
    private List<String> findEntriesToClick(@NonNull final Set<Map.Entry<String, String>> entriesToIterate,
                                            @NonNull IEntryCreatedVisitor visistor) {
        // Membership below is tested by uid (the map key), while the matching display name (the
        // value) is what gets collected.
        List<String> userSpecialties = UserManager.currentUser.getSpecialtyUids();
        //collect the names of the user's specialties
        List<String> entryNamesToClick = new ArrayList<>();
        // Rows are created in the entry set's iteration order, each with the name as its text and
        // the uid as its tag.
        for(Map.Entry<String, String> specialty: entriesToIterate)
        {
            TSChoiceData specialtyEntry = new TSChoiceData(specialty.getValue(),
                    TSChoiceRow.TSChoiceRowType.GREY_SELECT_VIEW)
                    .setTag(specialty.getKey());

            visistor.onEntryCreated(specialtyEntry);

            if (userSpecialties.contains(specialty.getKey()))
            {
                entryNamesToClick.add(specialty.getValue());
            }
        }
        return entryNamesToClick;
    }

    /**
     * Scrolls the list down to the given position and back up to the top, so that the rows
     * get attached and the attach listener of selectEntries can click them.
     */
    private void scrollListDownAndUp(int targetDownPosition) {
        // The downward scroll starts first. The listener added next reacts to that scroll going
        // idle.
        mChoiceListView.smoothScrollToPosition(targetDownPosition);
        mChoiceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The listener removes itself before scrolling to the top, so the upward
                    // scroll happens once and does not trigger another cycle.
                    recyclerView.removeOnScrollListener(this);
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
    }

}
