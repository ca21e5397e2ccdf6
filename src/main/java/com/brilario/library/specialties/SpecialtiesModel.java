/*
 * Holds the two strings and the icon the presenter uses for the list's leading "all procedures"
 * category row and its section header. The strings come from whoever constructs it, and the icon
 * is a fixed drawable resource id.
 */
package com.brilario.library.specialties;

import com.brilario.R;

public final class SpecialtiesModel implements ISpecialtyContract.Model {

    private final String librarySpecialtyPageAllProcedures;
    /**
     * A resource id rather than a loaded drawable, identical for every instance.
     */
    private final int categoryAllSpecialtyIcon = R.drawable.all_specialties_icon;
    private final String librarySpecialtyPageSecondSectionTitle;

    /**
     * Both strings are stored exactly as passed, with no null check.
     */
    public SpecialtiesModel(String librarySpecialtyPageAllProcedures, String librarySpecialtyPageSecondSectionTitle) {
        this.librarySpecialtyPageAllProcedures = librarySpecialtyPageAllProcedures;
        this.librarySpecialtyPageSecondSectionTitle = librarySpecialtyPageSecondSectionTitle;
    }


    @Override
    public int getCategoryAllSpecialtyIcon() {
        return categoryAllSpecialtyIcon;
    }

    @Override
    public String getLibrarySpecialtyPageAllProcedures() {
        return librarySpecialtyPageAllProcedures;
    }

    @Override
    public String getLibrarySpecialtyPageSecondSectionTitle() {
        return librarySpecialtyPageSecondSectionTitle;
    }
}
