/*
 * Holds a ViewSwitcher screen: a nested ProcedureTitleBinding header, the switcher, three icons
 * and an action button. The header is a binding, not a view, so its text is reached through
 * headerView.titleText; getRoot uses actionButton's parent.
 */
package com.brilario.procedure.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public final class ProcedureSwitcherBinding implements androidx.viewbinding.ViewBinding {

    public final ProcedureTitleBinding headerView;

    public final ViewSwitcher viewSwitcher;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final Button actionButton;

    /**
     * firstIcon, secondIcon and thirdIcon are all ImageView, so only argument order decides which
     * view each field refers to.
     */
    public ProcedureSwitcherBinding(
            ProcedureTitleBinding headerView,
            ViewSwitcher viewSwitcher,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            Button actionButton) {
        this.headerView = headerView;
        this.viewSwitcher = viewSwitcher;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.actionButton = actionButton;
    }

    /**
     * The layout's root: the parent of actionButton, which sits directly under it.
     */
    @Override
    public android.view.View getRoot() {
        return (android.view.View) actionButton.getParent();
    }
}
