/*
 * Fills a profile list row with the current user's specialty name and matching subspecialty names,
 * which are fetched asynchronously from the content data source. updateView asks
 * getSpecialtiesDivided for the data. That method matches the user's specialty uids against the
 * catalogue, fetches subspecialties when there is a single match, and hands the names to
 * populateSpecialtiesView through IGetSpecialtiesDividedCallback. When the user's stored data does
 * not line up with the catalogue, clearAndSetSpecialty and setProfile(true) are called on
 * UserManager.currentUser before the row is shown. Each touch release on the row is reported to
 * the listener as a FIRSTINTEREST click.
 */
package com.brilario.profile.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.AProfileText;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtiesCallback;
import com.brilario.tsdata.IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.FlowLayout;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProfileViewSpecialties extends AProfileObject {

  private static final String LOG_TAG = ProfileViewSpecialties.class.getSimpleName();

  /**
   * Obtained once in the constructor; every specialty and subspecialty lookup goes through it.
   */
  private final IContentDataSource mContentDataSource;
  /**
   * Receives the row's click events, with ProfileEnum.Detail.FIRSTINTEREST as the detail.
   */
  private final AProfileText.AProfileTextListener mListener;

  public ProfileViewSpecialties(@NonNull AProfileText.AProfileTextListener listener) {
    _type = ProfileEnum.State.VIEWSPECIALTIES;
    mListener = listener;
    mContentDataSource = ContentDataSource.getContentDataSource();
  }

  @Override
  public void updateView(ProfileAdapter.ViewHolder holder) {
    final ProfileHolder profileHolder = ((ProfileHolder) holder);
    profileHolder._generalView.invalidate();
    // The lookup is asynchronous, so the holder may still show its previous text until onSuccess
    // runs; on failure the row is left unchanged and only a debug line is logged.
    getSpecialtiesDivided(new IGetSpecialtiesDividedCallback() {
      @Override
      public void onSuccess(@NonNull String specialtyName, @NonNull List<String> subspecialtyNames) {
        populateSpecialtiesView(profileHolder, specialtyName, subspecialtyNames);
      }

      @Override
      public void onFailure() {
        Log.d(LOG_TAG, "updateView(_)::onFailure(): getting specialty/subspecialties failed");
      }
    });
    // The touch listener holds this object only weakly, so a recycled holder does not keep it
    // alive; once it is collected, touches are still consumed but reported to nobody.
    WeakReference<ProfileViewSpecialties> weakThis = new WeakReference<>(this);
    profileHolder._generalView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        ProfileViewSpecialties strongThis = weakThis.get();
        if (strongThis != null
                && MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
          strongThis.mListener.onClickEvent(profileHolder._generalView.getId(), ProfileEnum.Detail.FIRSTINTEREST);
        }
        // Returning true consumes every event, including ACTION_DOWN, so the release reaches this
        // listener and the view's own click handling never sees the gesture.
        return true;
      }
    });
  }

  public static View getView(ViewGroup parent) {
    // attachToRoot is false so the adapter adds the row itself, while parent still supplies the
    // layout params.
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_specialties, parent, false);
  }

  /**
   * Reduces the current user to the given specialty and marks the profile with setProfile(true);
   * called whenever stored specialty data disagrees with the catalogue.
   */
  private static void clearUserSubspecialtyAndSetSpecialty(@NonNull final String specialtyUid, @NonNull final String specialtyName) {
    UserManager.currentUser.clearAndSetSpecialty(specialtyUid, specialtyName);
    UserManager.currentUser.setProfile(true);
  }

  /**
   * Each path through the nested callbacks ends in exactly one call on callback. For example, user
   * uids {a} against catalogue keys {a, b} give the single match a, and the subspecialties for a
   * are fetched next; user uids {x} against {a, b} give no match and onFailure.
   */
  private void getSpecialtiesDivided(@NonNull final IGetSpecialtiesDividedCallback callback) {
    mContentDataSource.getSpecialties(new IContentDataSourceGetSpecialtiesCallback() {
      @Override
      public void onResult(@NonNull final Map<String, String> specialties) {
        final List<String> userSpecialtyUids = UserManager.currentUser.getSpecialtyUids();
        // A live view over two fresh HashSets, so its iteration order is hash order, not the order
        // of the user's list.
        Sets.SetView<String> specialtiesIntersection = Sets.intersection(Sets.newHashSet(userSpecialtyUids), Sets.newHashSet(specialties.keySet()));
        if (specialtiesIntersection.isEmpty()) {
          callback.onFailure();
        } else {
          // With several matches, which uid comes first depends on HashSet iteration, not on list
          // position.
          final String userSpecialtyUid = specialtiesIntersection.iterator().next();
          final String userSpecialtyName = UserManager.currentUser.getSpecialtyName(userSpecialtyUid);
          if (userSpecialtyName == null) {
            tsLog.d(LOG_TAG, "getSpecialtiesDivided(_)::onResult(_): "
                    + "specialty uid key value not found in the specialtyName map!");
            callback.onFailure();
          } else if (1 < specialtiesIntersection.size()) {
            tsLog.w(LOG_TAG, "getSpecialtiesDivided(_)::onResult(_):"
                    + "more than 1 specialties found!");
            clearUserSubspecialtyAndSetSpecialty(userSpecialtyUid, userSpecialtyName);
            callback.onSuccess(userSpecialtyName, ImmutableList.<String>of());
          } else {
            mContentDataSource.getSubspecialtiesForSpecialtyUid(userSpecialtyUid, new IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback() {
              @Override
              public void onResult(@NonNull Map<String, String> subspecialties) {
                final List<String> userSpecialtyNames = UserManager.currentUser.getSpecialtyNames();
                // Matches by name, not uid: the user's getSpecialtyNames list against this
                // specialty's subspecialty names (the map values).
                Sets.SetView<String> subspecialtiesIntersection = Sets.intersection(Sets.newHashSet(userSpecialtyNames), Sets.newHashSet(subspecialties.values()));
                final List<String> subspecialtyNames = new ArrayList<>();
                // The match count must equal the number of subspecialty uids the user holds. For
                // example, if the user holds 2 uids but only 1 matching name is found, 1 != 2, so
                // the user is reset and no subspecialties are listed; with 0 uids and 0 matches
                // the list is empty but nothing is reset.
                if (subspecialtiesIntersection.size() != UserManager.currentUser.getSubSpecialyUids().size()) {
                  tsLog.w(LOG_TAG, "getSpecialtiesDivided(_)::onResult(_):"
                          + "incorrect subspecialties found!");
                  clearUserSubspecialtyAndSetSpecialty(userSpecialtyUid, userSpecialtyName);
                } else {
                  subspecialtyNames.addAll(subspecialtiesIntersection);
                }
                // Reached in both branches, so a mismatch still shows the specialty name, just
                // with an empty subspecialty list.
                callback.onSuccess(userSpecialtyName, subspecialtyNames);
              }
            });
          }
        }
      }
    });
  }

  /**
   * Lint is suppressed because the entries below are inflated with a null root.
   */
  @SuppressLint("InflateParams")
  private void populateSpecialtiesView(@NonNull final ProfileHolder profileHolder,
                                       @NonNull final String specialtyName,
                                       @NonNull final List<String> subspecialtyNames) {
    profileHolder.tvSpecialty.setText(specialtyName);
    final Resources resources = profileHolder.tvSpecialty.getResources();
    // The int cast truncates the dimensions to whole pixels.
    final int doubleMargin = (int)resources.getDimension(R.dimen.margin_double_regular);
    final int singleMargin = (int)resources.getDimension(R.dimen.margin_regular);
    // A single params object carrying both margins is shared by every subspecialty entry.
    final FlowLayout.LayoutParams subspecialtyLayoutParams = new FlowLayout.LayoutParams(doubleMargin, singleMargin);
    // Cleared first because holders are recycled; without this, names from an earlier bind would
    // remain in the flow layout.
    profileHolder.llSubspecialties.removeAllViews();
    for (String subspecialtyName : subspecialtyNames) {
      // With a null root the entry's XML layout params are not applied, and the shared params set
      // below replace them.
      final TSTextView subspecialty = (TSTextView)LayoutInflater.from(profileHolder.llSubspecialties.getContext()).inflate(R.layout.profile_subspecialty_entry, null);
      subspecialty.setText(subspecialtyName);
      subspecialty.setLayoutParams(subspecialtyLayoutParams);
      profileHolder.llSubspecialties.addView(subspecialty);
    }
    profileHolder.llSubspecialties.invalidate();
  }

  /**
   * Caches the specialty title and the flow container once per inflated row, so each bind reuses
   * them.
   */
  public static final class ProfileHolder extends AProfileListItemHolder {
    public final TSTextView tvSpecialty;
    public final FlowLayout llSubspecialties;

    public ProfileHolder(View v) {
      super(v);
      tvSpecialty = (TSTextView)v.findViewById(R.id.tvSpecialty);
      llSubspecialties = (FlowLayout)v.findViewById(R.id.llSubspecialties);
    }
  }

  /**
   * Result of getSpecialtiesDivided; onSuccess may carry an empty subspecialty list.
   */
  public interface IGetSpecialtiesDividedCallback {
    void onSuccess(@NonNull String specialtyName, @NonNull List<String> subspecialtyNames);
    void onFailure();
  }
}
