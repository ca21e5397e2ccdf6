/*
 * A Page bound to the OK-dialog layout with no behaviour of its own beyond the base Page; its tag
 * and name both read "PageDialogOk".
 */
package com.brilario.simulation;

import com.brilario.R;

public class PageApproachDialog extends Page
{
    public static final String TAG = "PageDialogOk";

    public String getName()
    {
        return ("PageDialogOk");
    }

    public PageApproachDialog(PageManager pageManager)
    {
        super(pageManager, R.layout.page_dialog_ok);
    }

}
