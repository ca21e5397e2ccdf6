/*
 * Describes a phase by uuid, name and icon asset. The Builder defaults both strings to empty and
 * the icon to an empty AssetObjectModel, and ProcedureModel.getPhaseUuids reads the uuid field of
 * each phase.
 */
package com.brilario.domain.model.library;

public final class PhaseModel {
    public AssetObjectModel icon;
    public String name;
    public String uuid;

    private PhaseModel(String uuid, AssetObjectModel icon, String name) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
    }

    private PhaseModel() {
    }

    public static final class Builder {
        public AssetObjectModel icon = new com.brilario.domain.model.library.AssetObjectModel.Builder().build();
        public String name = "";
        public String uuid = "";

        public PhaseModel build() {
            return new PhaseModel(this.uuid, this.icon, this.name);
        }
    }
}
