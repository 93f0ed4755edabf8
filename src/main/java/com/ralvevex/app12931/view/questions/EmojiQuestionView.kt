/*
 * Builds a centred horizontal row of tappable images from a list of variants and loads each image
 * through the given downloader. A tap records the index and dims the other images; answer maps
 * that index back to the variant's text.
 */
package com.ralvevex.app12931.view.questions

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.feedback.EmojiVariant

/**
 * A question answered by tapping one of a row of pictures; the others fade while one is picked.
 * The answer is the picked picture's text (empty when none is picked).
 */
class EmojiQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val emojiRow = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
    private var variants: List<EmojiVariant> = emptyList()
    /**
     * -1 means nothing is picked; getOrNull then yields null, so answer is empty.
     */
    private var selected = -1

    init {
        addView(emojiRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAnswers(variants: List<EmojiVariant>, imageDownloader: ImageDownloader) {
        this.variants = variants
        // Clears the previous pick and the old images, so indices line up with the new list.
        selected = -1
        emojiRow.removeAllViews()
        // 48 dp in pixels: at density 2.0, each image is 96 px square with 24 px margins on both
        // sides.
        val size = (48 * resources.displayMetrics.density).toInt()
        variants.forEachIndexed { index, variant ->
            val emoji = ImageView(context)
            emojiRow.addView(emoji, LayoutParams(size, size).apply { marginStart = size / 4; marginEnd = size / 4 })
            imageDownloader.downloadArtyGeekImage(emoji, variant.imageName, R.drawable.image_placeholder_transparent)
            // Each listener captures its own index, so a tap selects that image's position.
            emoji.setOnClickListener { select(index) }
        }
    }

    private fun select(index: Int) {
        selected = index
        for (i in 0 until emojiRow.childCount) {
            emojiRow.getChildAt(i).alpha = if (i == index) 1f else 0.4f
        }
    }

    override val answer: String
        get() = variants.getOrNull(selected)?.text.orEmpty()
}
