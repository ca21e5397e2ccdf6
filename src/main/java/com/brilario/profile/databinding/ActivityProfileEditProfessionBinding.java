/*
 * Binds the edit-profession screen's view tree. inflate builds activity_profile_edit_profession
 * without a parent and hands the root to bind. bind looks up four required children one after
 * another and builds the holder from them and the root. The first lookup that returns null ends
 * the chain, and bind throws a NullPointerException naming that id.
 */
package com.brilario.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Views of the edit-profession screen (activity_profile_edit_profession); the root is the parent
 * layout that error snackbars anchor to.
 */
public final class ActivityProfileEditProfessionBinding implements ViewBinding {
    public final ConstraintLayout editProfessionParentLayout;

    public final Toolbar editProfessionToolbar;

    public final RecyclerView editProfileProfessionRecyclerview;

    public final Button editProfileConfirmProfessionButton;

    public final ProgressBar loadingAnimation;

    /**
     * The constructor is private, so an instance can only come from bind or inflate, which means
     * every field has been checked for null.
     */
    private ActivityProfileEditProfessionBinding(ConstraintLayout editProfessionParentLayout, Toolbar editProfessionToolbar, RecyclerView editProfileProfessionRecyclerview, Button editProfileConfirmProfessionButton, ProgressBar loadingAnimation) {
        this.editProfessionParentLayout = editProfessionParentLayout;
        this.editProfessionToolbar = editProfessionToolbar;
        this.editProfileProfessionRecyclerview = editProfileProfessionRecyclerview;
        this.editProfileConfirmProfessionButton = editProfileConfirmProfessionButton;
        this.loadingAnimation = loadingAnimation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return editProfessionParentLayout;
    }

    public static ActivityProfileEditProfessionBinding inflate(LayoutInflater inflater) {
        // The root is not attached to any parent; the caller attaches it, usually by passing
        // getRoot() to setContentView.
        return bind(inflater.inflate(R.layout.activity_profile_edit_profession, null, false));
    }

    /**
     * Looks the views up in layout order; the exception names the first one missing.
     */
    public static ActivityProfileEditProfessionBinding bind(View rootView) {
        // id always holds the id currently being looked up, so when a lookup fails and control
        // falls through to the throw, the message names that id.
        int id = R.id.edit_profession_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.edit_profile_profession_recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.edit_profile_confirm_profession_button;
                Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = R.id.loading_animation;
                    ProgressBar loadingAnimation = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (loadingAnimation != null) {
                        // The cast assumes bind was given this layout's root; any other root type
                        // throws ClassCastException.
                        return new ActivityProfileEditProfessionBinding((ConstraintLayout) rootView, toolbar, recyclerView, confirmButton, loadingAnimation);
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. Because id was reassigned
        // before each lookup, it names the first missing view, e.g. loading_animation if the first
        // three views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
