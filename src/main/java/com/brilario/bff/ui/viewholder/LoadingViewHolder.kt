/*
 * A placeholder row for a loading state: binding ignores the widget data and only makes the
 * progress bar visible.
 */
package com.brilario.bff.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.bff.databinding.LoadingBinding
import com.brilario.core.extensions.show
import com.brilario.domain.bff.model.BffWidget

/**
 * [LoadingViewHolder] used as placeholder for loading process
 */
class LoadingViewHolder(root: ConstraintLayout) : BaseBffViewHolder(root) {

    val binding: LoadingBinding = LoadingBinding.bind(root)

    override fun bind(bffData: BffWidget) {
        binding.progressBar.show()
    }
}
