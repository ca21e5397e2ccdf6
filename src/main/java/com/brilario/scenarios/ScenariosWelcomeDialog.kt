/*
 * Shows the scenarios welcome layout as an untitled, full-width, centered dialog that a click on
 * its bound close handler dismisses.
 */
package com.brilario.scenarios

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.brilario.R

class ScenariosWelcomeDialog : DialogFragment() {

    companion object {
        @JvmStatic
        val TAG: String = "ScenariosWelcomeDialog"
    }

    private var unBinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_scenarios_welcome, container, false)
        unBinder = ButterKnife.bind(this, view)
        // Must run here, before the dialog window gets its content, since requesting a window
        // feature afterwards throws.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        // Runs after super.onStart, which shows the dialog, so this size applies to the live
        // window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    @OnClick
    fun closeDialogClicked() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view bindings so the destroyed view is not kept alive by the fragment.
        unBinder?.unbind()
        unBinder = null
    }
}
