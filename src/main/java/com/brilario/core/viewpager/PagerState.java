/*
 * Carries a pager's saved state through a Parcel as two maps keyed by page: one from page to id,
 * and one from page to that page's sparse array of saved Parcelables. writeToParcel packs both
 * into one Bundle, the ids as a dense int array and the states as a nested Bundle keyed by the
 * page key in text, and createFromParcel unpacks the same two entries.
 */
package com.brilario.core.viewpager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

public final class PagerState implements Parcelable {
    public static final Creator<PagerState> CREATOR = new Parcelable.Creator<PagerState>() {

        @Override
        public PagerState createFromParcel(Parcel in) {
            final Bundle bundle = in.readBundle(PagerState.class.getClassLoader());

            final Bundle stateBundle = bundle.getBundle("state");
            // Each key was written with String.valueOf, so parseInt recovers the page key; a
            // bundle without a "state" entry makes this line throw.
            final SparseArray<SparseArray<Parcelable>> pageStates = new SparseArray<>(stateBundle.keySet().size());
            for (final String key : stateBundle.keySet()) {
                final SparseArray<Parcelable> sparseParcelable = stateBundle.getSparseParcelableArray(key);
                pageStates.put(Integer.parseInt(key), sparseParcelable);
            }

            final SparseIntArray pageIds = new SparseIntArray();
            final int[] ids = bundle.getIntArray("id");
            final int size = ids.length;
            // Every array position becomes a key, so saved keys {0, 2} with ids {5, 7} are written
            // as [5, 0, 7] and read back as {0: 5, 1: 0, 2: 7}.
            for (int i = 0; i < size; i++) {
                pageIds.put(i, ids[i]);
            }

            return new PagerState(pageIds, pageStates);
        }

        @Override
        public PagerState[] newArray(int size) {
            return new PagerState[size];
        }
    };

    public final SparseArray<SparseArray<Parcelable>> pageStates;
    public final SparseIntArray pageIds;

    public PagerState(SparseIntArray pageIds, SparseArray<SparseArray<Parcelable>> pageStates) {
        this.pageIds = pageIds;
        this.pageStates = pageStates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final Bundle bundle = new Bundle();

        final SparseIntArray pageIds = this.pageIds;
        // keyAt returns keys in ascending order, so the last key is the largest and sizes the
        // array; an empty map writes an empty array.
        final int length = pageIds.size();

        // Each id is written at its page key, as createFromParcel reads the array position as the
        // key; positions between saved pages hold 0.
        final int[] arr = new int[length == 0 ? 0 : pageIds.keyAt(length - 1) + 1];
        for (int i = 0; i < length; i++) {
            arr[pageIds.keyAt(i)] = pageIds.valueAt(i);
        }

        bundle.putIntArray("id", arr);

        final Bundle stateBundle = new Bundle();
        for (int i = 0; i < pageStates.size(); i++) {
            final SparseArray<Parcelable> parcelable = pageStates.valueAt(i);
            stateBundle.putSparseParcelableArray(String.valueOf(pageStates.keyAt(i)), parcelable);
        }

        bundle.putBundle("state", stateBundle);

        parcel.writeBundle(bundle);
    }
}
