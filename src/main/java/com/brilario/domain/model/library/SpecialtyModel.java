/*
 * Groups procedure headers under a specialty with a uuid, a name and an icon held as a plain
 * string rather than an asset model. The Builder defaults the strings to empty and the header list
 * to the shared immutable empty list, and build() passes them on by reference.
 */
package com.brilario.domain.model.library;

import java.util.Collections;
import java.util.List;

public final class SpecialtyModel {
    public String icon;
    public String name;
    public String uuid;
    public List<ProcedureHeaderModel> procedureHeaderModels;

    private SpecialtyModel(String uuid, String name, String icon, List<ProcedureHeaderModel> procedureHeaderModels) {
        this.uuid = uuid;
        this.name = name;
        this.icon = icon;
        this.procedureHeaderModels = procedureHeaderModels;
    }

    private SpecialtyModel() {
    }

    public static final class Builder {
        public List<ProcedureHeaderModel> procedureHeaderModels = Collections.emptyList();
        public String icon = "";
        public String name = "";
        public String uuid = "";

        public SpecialtyModel build() {
            return new SpecialtyModel(this.uuid, this.name, this.icon, this.procedureHeaderModels);
        }
    }
}
