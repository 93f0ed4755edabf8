/*
 * Base for the chat placeholder screens. It inflates a subclass-chosen layout into a scrolling
 * container that shows a progress spinner first. showSupportContainer swaps the spinner for the
 * content. Both setColor overloads tint the spinner and hand button styling to the subclass.
 */
package com.ralvevex.app12931.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : ScrollView(context, attrs, defStyleAttr) {

    init {
        Timber.d("init")
        // layoutRes is read during the base constructor, before subclass fields are set.
        // Subclasses must return it from a getter, because a backing field would still be 0 here.
        inflate(context, layoutRes, this)
        // Stretches the inflated content to the full height, even when it is shorter than the
        // screen.
        isFillViewport = true
    }

    fun setColor(color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner takes a single color, so only the gradient's first color is used.
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }

    /**
     * Reveals the content and hides the spinner. Nothing here shows the spinner again.
     */
    fun showSupportContainer() {
        contentContainer.setVisible(true)
        progressBar.setVisible(false)
    }

    abstract fun setButtonColor(color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

    @get:LayoutRes
    abstract val layoutRes: Int

    protected val progressBar: CircularProgressView by view(R.id.progress_chat_init)

    protected val contentContainer: View by view(R.id.container_content)

    protected val icon: ImageView by view(R.id.placeholder_icon)

    protected val button: Button by view(R.id.start_chat)

}
