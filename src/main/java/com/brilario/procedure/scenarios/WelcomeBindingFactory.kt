/*
 * Builds the welcome dialog's ProcedureSwitcherBinding from its inflated root by finding each view
 * by ID in a fixed order, so the first missing one throws a NullPointerException carrying that
 * ID's resource name. Some lookups and casts only check the layout's shape, and the result keeps
 * just the header, switcher, three icons and action button.
 */
package com.brilario.procedure.scenarios

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.brilario.R
import com.brilario.procedure.databinding.ProcedureSwitcherBinding
import com.brilario.procedure.databinding.ProcedureTitleBinding

object WelcomeBindingFactory : (View) -> ProcedureSwitcherBinding {

    override fun invoke(view: View): ProcedureSwitcherBinding {
        val id = R.id.dialog_scenarios_welcome_pg2
        // The second page's container is found first so that the disclaimer text is looked up
        // inside it rather than across the whole root.
        val pageContainer = view.findViewById<View>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id))
        )
        val id1 = R.id.scenarios_dialog_disclaimer
        val disclaimerText = pageContainer.findViewById<TextView>(id1) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(pageContainer.resources.getResourceName(id1))
        )
        // Requires the container to be a LinearLayout; any other type throws ClassCastException
        // here.
        pageContainer as LinearLayout
        // The header binding is built around the disclaimer TextView found within page two.
        val headerView = ProcedureTitleBinding(disclaimerText)
        val id2 = R.id.orthosensor_view_switcher
        val viewSwitcher = view.findViewById<ViewSwitcher>(id2) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id2))
        )
        val id3 = R.id.page_indicator
        // Found only to confirm the indicator row exists; the two dots inside it are kept below.
        view.findViewById<LinearLayout>(id3) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id3))
        )
        val id4 = R.id.page_indicator1
        val firstIcon = view.findViewById<ImageView>(id4) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id4))
        )
        val id5 = R.id.page_indicator2
        val secondIcon = view.findViewById<ImageView>(id5) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id5))
        )
        val id6 = R.id.scenarios_dialog_close
        val thirdIcon = view.findViewById<ImageView>(id6) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id6))
        )
        val id7 = R.id.scenarios_dialog_logo
        // Like the indicator row, the logo is only checked for presence.
        view.findViewById<ImageView>(id7) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id7))
        )
        val id8 = R.id.scenarios_next
        val actionButton = view.findViewById<Button>(id8) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id8))
        )
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        view as RelativeLayout
        return ProcedureSwitcherBinding(
            headerView,
            viewSwitcher,
            firstIcon,
            secondIcon,
            thirdIcon,
            actionButton
        )
    }
}
