/*
 * Binds an InfoText widget into a title and an optional image. Any other widget type is ignored.
 * The title gets single-line truncation when flagged and is rendered as Markdown. The image is
 * shown and loaded through the asset provider only when a URL is present.
 */
package com.brilario.bff.ui.viewholder

import android.text.TextUtils
import androidx.compose.runtime.loadAssetImage
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.bff.databinding.InfoTextBinding
import com.brilario.core.extensions.show
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.InfoText
import io.noties.markwon.Markwon

/**
 * [InfoViewHolder] for information widgets.
 * Note: Markdown (CommonMark) is used to render the title text styling.
 */
class InfoViewHolder(
    root: ConstraintLayout,
    val assetProvider: AssetFileProvider,
) : BaseBffViewHolder(root) {
    val binding: InfoTextBinding = InfoTextBinding.bind(root)

    override fun bind(bffData: BffWidget) {
        val infoText = bffData as? InfoText ?: return

        // When truncated is false, isSingleLine is cleared, but an ellipsize set by an earlier
        // bind stays on the reused view.
        infoText.truncated.let {
            if (it) binding.title.setEllipsize(TextUtils.TruncateAt.END)
            binding.title.isSingleLine = it
        }

        infoText.title?.let { title ->
            // Prefixes a trailing "***" with a braille blank (U+2800)
            val markdown = Regex("([*])\\1\\1$").replace(title, "\u2800***")
            // A new Markwon instance is created on every bind.
            Markwon.create(binding.title.context).setMarkdown(binding.title, markdown)
        }

        // With no image URL, this bind leaves the image view's visibility unchanged.
        infoText.image?.url?.let { imageUrl ->
            binding.image.show()
            binding.image.loadAssetImage(imageUrl, assetProvider)
        }
    }
}
