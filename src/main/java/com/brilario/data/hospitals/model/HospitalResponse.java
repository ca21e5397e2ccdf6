/*
 * JSON model of one hospital as returned by the hospitals endpoint, compared by value.
 */
package com.brilario.data.hospitals.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class HospitalResponse {
    public long id;
    public String name;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check makes instances of different classes unequal, even if their fields
        // match.
        if (o == null || getClass() != o.getClass()) return false;

        final HospitalResponse that = (HospitalResponse) o;

        return new EqualsBuilder()
                .append(id, that.id)
                .append(name, that.name)
                .isEquals();
    }

    @Override
    public final int hashCode() {
        // The same two fields as in equals() are used here. This keeps equal objects hashing alike
        // in sets and maps, and the two methods must change together.
        return new HashCodeBuilder()
                .append(id)
                .append(name)
                .toHashCode();
    }
}
