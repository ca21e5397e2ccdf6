/*
 * Holds a hospital as an id and a name, with id 99999 reserved for the shared "Other" entry that
 * the static helpers test for. Ordering goes by name alone, while equality and hash use both id
 * and name, so two hospitals with the same name but different ids compare as 0 yet are not equal.
 */
package com.brilario.profile.hospitals.model;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class Hospital implements Comparable {

    public static final Hospital OTHER_HOSPITAL = new Hospital(99999L, "Other");

    public long id;

    public String name;

    public Hospital(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static boolean isTheOtherHospital(long id) {
        return id == 99999L;
    }

    public final long getId() {
        return id;
    }

    /**
     * True only for a non-null list of exactly one non-null element whose id is 99999; an empty
     * list or [Other, X] gives false.
     */
    public static boolean listHasOnlyOtherHospital(List<Hospital> hospitals) {
        return hospitals != null && hospitals.size() == 1 && hospitals.get(0) != null && hospitals.get(0).id == 99999;
    }

    @Override
    public final int compareTo(Object another) {
        Hospital hospital = (Hospital) another;
        return name.compareTo(hospital.name);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Hospital hospital = (Hospital) o;

        return new EqualsBuilder()
                .append(id, hospital.id)
                .append(name, hospital.name)
                .isEquals();
    }

    @Override
    public final int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(name)
                .toHashCode();
    }
}
