/*
 * Contract for choice rows: report row type, show one item, apply a colour.
 */
package com.brilario.tsui.views.choicelist;

public interface ITSChoiceRowInterface {
    public abstract TSChoiceRow.TSChoiceRowType getType();

    public abstract void setData(TSChoiceData data);

    public abstract void setTheme(int colorId);
}
