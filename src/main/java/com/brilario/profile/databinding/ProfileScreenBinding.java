/*
 * Holds the views of a profile screen: nine IconTitleItemView rows, several texts and icons, a
 * scroll container, a refresh layout, an overlay frame and an action button. The constructor takes
 * twenty-eight arguments in an order that follows neither the field order nor the row numbering,
 * so each call has to be checked against the parameter list.
 */
package com.brilario.profile.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.IconTitleItemView;

public final class ProfileScreenBinding implements ViewBinding {
    /**
     * rootView and contentLayout are both ConstraintLayout; getRoot returns only rootView.
     */
    public final ConstraintLayout rootView;

    public final TextView bodyText;

    public final TextView captionText;

    public final ImageView captionIcon;

    /**
     * The nine rows are declared out of numeric order: five, four, one, seven, six, three, two,
     * nine, eight.
     */
    public final IconTitleItemView itemFive;

    public final IconTitleItemView itemFour;

    public final IconTitleItemView itemOne;

    public final IconTitleItemView itemSeven;

    public final IconTitleItemView itemSix;

    public final IconTitleItemView itemThree;

    public final IconTitleItemView itemTwo;

    public final IconTitleItemView itemNine;

    public final IconTitleItemView itemEight;

    public final TextView footerText;

    public final TextView headerText;

    public final ImageView sectionIcon;

    public final ProgressBar progressBar;

    public final ImageView sectionImage;

    public final TextView sectionTitle;

    public final NestedScrollView scrollContainer;

    public final CoordinatorLayout coordinatorLayout;

    public final ConstraintLayout contentLayout;

    public final FrameLayout overlayContainer;

    public final Button actionButton;

    public final ImageView statusIcon;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView overlayText;

    public final TextView statusText;

    /**
     * Rows one to seven come early, with headerText after row one and scrollContainer after row
     * five; rows eight and nine come late, after refreshLayout and after bodyText. Many
     * neighbouring parameters share a type (nine rows, seven text views, four image views, two
     * ConstraintLayouts), so misordered arguments compile without error and only show up as wrong
     * views at run time.
     */
    public ProfileScreenBinding(ConstraintLayout rootView, IconTitleItemView itemOne, TextView headerText, IconTitleItemView itemTwo, IconTitleItemView itemThree, IconTitleItemView itemFour, IconTitleItemView itemFive, NestedScrollView scrollContainer, IconTitleItemView itemSix, IconTitleItemView itemSeven, TextView sectionTitle, ImageView sectionIcon, ProgressBar progressBar, ImageView sectionImage, TextView footerText, ConstraintLayout contentLayout, TextView statusText, ImageView statusIcon, CoordinatorLayout coordinatorLayout, SwipeRefreshLayout refreshLayout, IconTitleItemView itemEight, TextView captionText, ImageView captionIcon, TextView bodyText, IconTitleItemView itemNine, FrameLayout overlayContainer, TextView overlayText, Button actionButton) {
        this.rootView = rootView;
        this.itemOne = itemOne;
        this.headerText = headerText;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.scrollContainer = scrollContainer;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.sectionTitle = sectionTitle;
        this.sectionIcon = sectionIcon;
        this.progressBar = progressBar;
        this.sectionImage = sectionImage;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.coordinatorLayout = coordinatorLayout;
        this.refreshLayout = refreshLayout;
        this.itemEight = itemEight;
        this.captionText = captionText;
        this.captionIcon = captionIcon;
        this.bodyText = bodyText;
        this.itemNine = itemNine;
        this.overlayContainer = overlayContainer;
        this.overlayText = overlayText;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
