/*
 * Immutable-flag snapshot of the hospital selection screen: whether loading, whether an error
 * occurred, and the hospital list. Equality and hashing cover all three values, so two snapshots
 * with equal flags and equal lists compare equal.
 */
package com.brilario.profile.hospitals;

import com.brilario.profile.hospitals.model.Hospital;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class SelectHospitalModel {

    public final boolean loading;
    public final boolean hasError;

    /**
     * The only non-final field; since hashCode includes it, reassigning it or changing the list
     * changes the hash of a stored model.
     */
    public List<Hospital> hospitals;

    public SelectHospitalModel(final List<Hospital> hospitals,
                               final boolean loading,
                               final boolean hasError) {
        this.hospitals = hospitals;
        this.loading = loading;
        this.hasError = hasError;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SelectHospitalModel that = (SelectHospitalModel) o;
        // EqualsBuilder compares the lists with equals and treats two null lists as equal.
        return new EqualsBuilder()
                .append(loading, that.loading)
                .append(hasError, that.hasError)
                .append(hospitals, that.hospitals)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(loading)
                .append(hasError)
                .append(hospitals)
                .toHashCode();
    }
}
