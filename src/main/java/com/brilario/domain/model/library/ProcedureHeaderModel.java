/*
 * Summarises a procedure by uuid, name, icon, deep link and the uuids of its phases rather than
 * the phase objects themselves. Callers set values on the public Builder fields, and build() hands
 * them to the constructor by reference, so phaseUuids is the same list instance the caller
 * assigned.
 */
package com.brilario.domain.model.library;

import java.util.Collections;
import java.util.List;

public final class ProcedureHeaderModel {
    public String uuid;
    public AssetObjectModel icon;
    public String name;
    public String deepLink;
    public List<String> phaseUuids;

    private ProcedureHeaderModel(String uuid, AssetObjectModel icon, String name, List<String> phaseUuids, String deepLink) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
        this.phaseUuids = phaseUuids;
        this.deepLink = deepLink;
    }

    private ProcedureHeaderModel() {
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through it is seen by every
     * holder of this instance.
     */
    public List<String> getPhaseUuids() {
        return this.phaseUuids;
    }

    public String getUuid() {
        return this.uuid;
    }

    public AssetObjectModel getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public static final class Builder {
        public AssetObjectModel icon = new com.brilario.domain.model.library.AssetObjectModel.Builder().build();
        public String uuid = "";
        public String name = "";
        public String deepLink = "";
        /**
         * Defaults to the shared immutable empty list, so adding to phaseUuids on an instance
         * built without setting it throws UnsupportedOperationException.
         */
        public List<String> phaseUuids = Collections.emptyList();

        public ProcedureHeaderModel build() {
            return new ProcedureHeaderModel(this.uuid, this.icon, this.name, this.phaseUuids, this.deepLink);
        }
    }
}
