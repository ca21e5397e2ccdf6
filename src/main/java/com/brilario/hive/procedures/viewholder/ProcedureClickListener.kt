/*
 * Click listener that forwards a procedure's uuid and title to the onClick callback, together with
 * the header text it was built with.
 */
package com.brilario.hive.procedures.viewholder

import android.view.View

import com.brilario.hive.procedures.model.ProcedureViewModel

class ProcedureClickListener(
        private val videosHeaderInfo: String,
        private val viewModel: ProcedureViewModel,
        private val onClick: (viewModelUuid: String, viewModelTitle: String, videosHeaderInfo: String) -> Unit)
    : View.OnClickListener {

    override fun onClick(view: View) {
        onClick.invoke(viewModel.uuid, viewModel.title, videosHeaderInfo)
    }

}
