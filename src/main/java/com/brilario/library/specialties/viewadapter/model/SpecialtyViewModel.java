/*
 * Shared base for specialty rows, holding a uuid, an icon string, a name and a count. Subclasses
 * only choose the view type, which decides the layout and the holder built for them.
 */
package com.brilario.library.specialties.viewadapter.model;

import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

public abstract class SpecialtyViewModel implements IRecyclerViewModel{
    public final String icon;
    public final String name;
    public final String uuid;
    public final int count;

    public SpecialtyViewModel(String uuid, String icon, String name, int count) {
        this.uuid = uuid;
        this.icon = icon;
        this.name = name;
        this.count = count;
    }

    @Override
    public int hashCode() {
        // Mixes uuid, icon, name and count with the 31 multiplier, and a null string counts as 0.
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + count;
        return result;
    }
}
