/*
 * Shows the catalogue of specialties as selectable rows and, for a chosen specialty, its
 * subspecialties, then saves the checked set to the current user. Specialties and subspecialties
 * arrive asynchronously from the content data source, and every callback re-fetches the fragment
 * through a weak reference before touching it. The adapter starts with a callback that also checks
 * the subspecialties the user already holds; after that first result it is swapped for one that
 * only adds unchecked rows. saveAndQuit compares the checked tags with the user's stored specialty
 * UIDs and asks for confirmation before overwriting them.
 */
package com.brilario.profile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.R;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtiesCallback;
import com.brilario.tsdata.IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceListView;
import com.brilario.tsui.views.choicelist.TSChoiceRow;
import com.brilario.tsui.views.choicelist.TSChoiceSpecialtyListViewAdapter;
import com.brilario.users.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fragment used to display all the registered Specialties and Subspecialties.
 * Allows the user to toggle the boxes and save his new interests.
 */
public class ProfileSpecialtiesFragment extends DialogFragment implements IProfileSaveListener {
    /**
     * Obtained once when the fragment is constructed and used for both the specialty fetch and
     * every subspecialty fetch.
     */
    private final IContentDataSource mContentDataSource = ContentDataSource.getContentDataSource();

    /**
     * Created in onCreateView with the initial callback; the specialty result adds rows to it and
     * saveAndQuit reads the checked rows back from it.
     */
    protected TSChoiceSpecialtyListViewAdapter mChoiceListAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final LinearLayout profileEditSpecialtiesLinearLayout =
                (LinearLayout) inflater.inflate(R.layout.profile_edit_specialties,
                container,
                false);
        final TSChoiceListView choiceListView =
                (TSChoiceListView) profileEditSpecialtiesLinearLayout.findViewById(R.id
                        .choice_list_view);
        final ProgressBar progressBar =
                (ProgressBar) profileEditSpecialtiesLinearLayout.findViewById(R.id
                        .choice_list_progress_bar);

        // Pending data-source callbacks hold only this weak reference, so each one returns early
        // instead of working on a fragment that has been collected.
        final WeakReference<ProfileSpecialtiesFragment> weakThis = new WeakReference<>(this);

        // Grab the specialties list using the content service
        mContentDataSource.getSpecialties(new IContentDataSourceGetSpecialtiesCallback() {
            @Override
            public void onResult(@NonNull final Map<String, String> specialties) {
                final ProfileSpecialtiesFragment strongThis = weakThis.get();
                if (strongThis == null) {
                    return;
                }

                // The spinner is hidden as soon as the specialty map arrives, even when the map is
                // empty.
                progressBar.setVisibility(View.GONE);

                // Each specialty row is pushed into the adapter by the visitor as soon as it is
                // built; the returned list holds only rows whose key is one of the user's saved
                // specialty UIDs.
                final List<TSChoiceData> specialtiesToClick =
                        strongThis.findEntriesToClick(specialties.entrySet(),
                                new IEntryCreatedVisitor() {
                                    @Override
                                    public void onEntryCreated(
                                            @NonNull final TSChoiceData entry) {
                                        strongThis.mChoiceListAdapter.addTSChoiceData(entry);
                                    }
                                });

                // Only the first matching row is selected: if the user holds A and C and the map
                // yields A before C, only A is selected. Which one comes first depends on the
                // map's iteration order.
                if (!specialtiesToClick.isEmpty()) {
                    strongThis.mChoiceListAdapter.selectSpecialty(specialtiesToClick.get(0));
                }
            }
        });

        // Installed after the first subspecialty load; it adds the tip row and unchecked
        // subspecialty rows, and for an empty map it adds nothing, not even the tip.
        final TSChoiceSpecialtyListViewAdapter.TSChoiceSpecialtyListCallback targetCallback =
                new TSChoiceSpecialtyListViewAdapter.TSChoiceSpecialtyListCallback() {
            @Override
            public void addSubSpecialtyList(@NonNull final SortedList<TSChoiceData> currentList,
                                            @NonNull final String tagId) {
                final ProfileSpecialtiesFragment strongThis = weakThis.get();
                if (strongThis == null) {
                    return;
                }

                // Grab the subspecialties list using the content service
                strongThis.mContentDataSource.getSubspecialtiesForSpecialtyUid(tagId,
                        new IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback() {
                    @Override
                    public void onResult(@NonNull final Map<String, String> subspecialties) {
                        final ProfileSpecialtiesFragment strongThis = weakThis.get();
                        // isAdded is needed because createSubspecialtiesTip calls getString, which
                        // requires an attached fragment.
                        if (strongThis == null || !strongThis.isAdded()
                                || subspecialties.isEmpty()) {
                            return;
                        }

                        currentList.add(createSubspecialtiesTip());

                        for (final Map.Entry<String, String> subspecialty :
                                subspecialties.entrySet()) {
                            // The row shows the map value and carries the map key as its tag,
                            // which saveAndQuit later reads back as the UID.
                            final TSChoiceData subspecialtyData =
                                    new TSChoiceData(subspecialty.getValue(),
                                                    TSChoiceRow.TSChoiceRowType.GREY_SELECT_VIEW)
                                                    .setTag(subspecialty.getKey());
                            currentList.add(subspecialtyData);
                        }
                    }
                });
            }
        };

        // Given to the adapter at construction; its result marks the subspecialties the user
        // already holds as checked and then replaces itself with targetCallback, so saved choices
        // are applied only on the first subspecialty load.
        final TSChoiceSpecialtyListViewAdapter.TSChoiceSpecialtyListCallback initialCallback =
                new TSChoiceSpecialtyListViewAdapter.TSChoiceSpecialtyListCallback() {
            @Override
            public void addSubSpecialtyList(
                    @NonNull final SortedList<TSChoiceData> currentList,
                    @NonNull final String tagId) {
                final ProfileSpecialtiesFragment strongThis = weakThis.get();
                if (strongThis == null) {
                    return;
                }

                // Grab the subspecialties list using the content service
                strongThis.mContentDataSource.getSubspecialtiesForSpecialtyUid(tagId,
                        new IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback() {
                    @Override
                    public void onResult(@NonNull final Map<String, String> subspecialties) {
                        final ProfileSpecialtiesFragment strongThis = weakThis.get();
                        if (strongThis == null || !strongThis.isAdded()) {
                            return;
                        }

                        // An empty map skips the rows but still falls through to setCallback
                        // below, so the swap to targetCallback happens either way.
                        if (!subspecialties.isEmpty()) {
                            currentList.add(createSubspecialtiesTip());

                            final List<TSChoiceData> subspecialtiesToSelect =
                                    strongThis.findEntriesToClick(subspecialties.entrySet(),
                                            new IEntryCreatedVisitor() {
                                        @Override
                                        public void onEntryCreated(
                                                @NonNull final TSChoiceData entry) {
                                            currentList.add(entry);
                                        }
                                    });

                            // These rows were added to currentList by the visitor above; they are
                            // marked checked only afterwards.
                            for (final TSChoiceData data : subspecialtiesToSelect) {
                                data.setIsChecked(true);
                            }
                        }

                        //and finally, now we can set the callback
                        strongThis.mChoiceListAdapter.setCallback(targetCallback);
                    }
                });
            }
        };

        //create the adapter
        mChoiceListAdapter = new TSChoiceSpecialtyListViewAdapter(initialCallback);

        //set up the list view
        choiceListView.setLayoutManager(new LinearLayoutManager(getContext()));
        choiceListView.setAdapter(mChoiceListAdapter);

        return profileEditSpecialtiesLinearLayout;
    }

    @Override
    public void saveAndQuit(final Runnable callback) {
        // With nothing checked, nothing is saved and the callback runs at once.
        final List<TSChoiceData> checkedSpecialties =
                mChoiceListAdapter.getCheckedTSChoiceDataList();

        // With nothing checked, nothing is saved and the callback runs at once.
        if (!checkedSpecialties.isEmpty()) {
            // Lists.transform yields a lazy view that maps each checked row to its tag, and that
            // view is what gets saved.
            final List<String> checkedSpecialtyUids =
                    Lists.transform(checkedSpecialties, new Function<TSChoiceData, String>() {
                        @Override
                        public String apply(final TSChoiceData input) {
                            return input.getTag();
                        }
                    });

            final List<String> userSpecialtyUids = UserManager.currentUser.getSpecialtyUids();
            // The comparison uses sets, so order and duplicates are ignored: checked [B, A]
            // against stored [A, B, B] counts as unchanged and nothing is saved.
            if (Sets.newHashSet(checkedSpecialtyUids).equals(Sets.newHashSet(userSpecialtyUids))) {
                //no changes
                callback.run();
            } else {
                showExitWarningDialog(checkedSpecialtyUids, callback);
            }
        } else {
            callback.run();
        }
    }

    @NonNull
    private TSChoiceData createSubspecialtiesTip() {
        final String annotatedTitle = getString(R.string.editProfileSubspecialtiesTitle);
        final String annotatedTips = getString(R.string.registerSubspecialtiesInstructionTip);
        return new TSChoiceData(annotatedTitle, TSChoiceRow.TSChoiceRowType.GREY_TITLE)
                .setTag(annotatedTips)
                .setPriority(TSChoiceData.Priority.MEDIUM_PRIORITY);
    }

    @NonNull
    private List<TSChoiceData> findEntriesToClick(
            @NonNull final Set<Map.Entry<String, String>> entriesToIterate,
            @NonNull final IEntryCreatedVisitor visistor) {
        final List<String> userSpecialties = UserManager.currentUser.getSpecialtyUids();
        final List<TSChoiceData> entriesToClick = new ArrayList<>();
        for (final Map.Entry<String, String> specialty : entriesToIterate) {
            final TSChoiceData specialtyEntry = new TSChoiceData(specialty.getValue(),
                    TSChoiceRow.TSChoiceRowType.GREY_SELECT_VIEW)
                    .setTag(specialty.getKey());
            visistor.onEntryCreated(specialtyEntry);

            //click it if the user is already specialised in the one asked by the callback
            if (userSpecialties.contains(specialty.getKey())) {
                entriesToClick.add(specialtyEntry);
            }
        }

        return entriesToClick;
    }

    private void showExitWarningDialog(
            @NonNull final List<String> checkedSpecialtyUids,
            @NonNull final Runnable callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.areYouSure);
        builder.setMessage(R.string.editProfileWarningNonVerifiedInterestChange);
        builder.setPositiveButton(getResources()
                .getString(R.string.tscontinue).toUpperCase(), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // clear the interests so we can set them again
                UserManager.currentUser.cleanInterests();
                // place the new specialties
                UserManager.currentUser.setSpecialtyUids(
                        checkedSpecialtyUids, new Runnable() {
                    @Override
                    public void run() {
                        // The caller's callback runs only when setSpecialtyUids invokes this
                        // Runnable, not when the button is pressed.
                        callback.run();
                    }
                });
                // Called right after setSpecialtyUids returns, without waiting for its completion
                // Runnable.
                UserManager.currentUser.setProfile(true);
            }
        });
        builder.setNegativeButton(getResources()
                .getString(R.string.cancel)
                .toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // cancelled
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Visitors, like the name suggests, are called each time an entry is added to the list.
     */
    private interface IEntryCreatedVisitor {
        /**
         * A new entry has been created for the list.
         * @param entry The {@link TSChoiceData} entry.
         */
        void onEntryCreated(@NonNull final TSChoiceData entry);
    }
}
