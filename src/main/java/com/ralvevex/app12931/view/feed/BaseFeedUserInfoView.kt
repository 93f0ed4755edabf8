/*
 * Builds the header row of a feed entry: it inflates the subclass layout, looks up the logo, name,
 * date, pin and optional menu button, and routes their clicks to this view. Callers must call
 * setMenuController before bindModel, because bindModel and both click handlers read the lateinit
 * menuController and feedModel. bindModel fills the views from a FeedModel. Taps on the logo or
 * name open the owner's profile. Popup menu choices either post edit or delete events on the
 * default EventBus or open the report screen.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.getFullSpaceDateTime
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.model.feed.isClient
import com.ralvevex.app12931.util.extension.model.feed.userImageName
import com.ralvevex.app12931.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Called from the constructor before subclass properties are initialized, so overrides must
     * return a constant layout id.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    // The layout has to be inflated before the views below are looked up
    init {
        View.inflate(context, getLayoutId(), this)
    }

    /**
     * Nullable because a layout may omit R.id.menu_button, in which case findViewById gives null
     * and the click wiring below is skipped.
     */
    protected val menuBtn: View? = fun(): View? {
        val btn = findViewById<View>(R.id.menu_button);
        return btn
    }()

    /**
     * Unlike menuBtn, these are non-null, so every layout returned by getLayoutId must contain the
     * pin, user_logo, user_name and date ids.
     */
    protected val pinTv: ImageView = findViewById(R.id.pin)
    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)
    /**
     * Both are lateinit, so reading them before setMenuController or bindModel throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    fun setMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    /**
     * A missing owner or a null logged-in id gives false; for example, owner id 7 with logged id 7
     * gives true.
     */
    protected fun isMyFeed(): Boolean {
        val loggedUserId = menuController.loggedUserId
        return loggedUserId != null && feedModel.feedOwner?.id == loggedUserId
    }

    /**
     * Overrides must call this first so feedModel is set before they use it.
     */
    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel
        // goProfileWithTransition shares this view, which needs a name unique among the rows.
        ViewCompat.setTransitionName(userLogoIv, "user_logo_${feedModel.id}")
        // Shows the local placeholder when the image name is null or empty, and downloads the
        // image otherwise.
        if (feedModel.userImageName().isNullOrEmpty()) {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        }
        userNameTv.text = feedModel.userName()
        dateTv.text = feedModel.createdOn.getFullSpaceDateTime()
        pinTv.setVisible(feedModel.isFixed)
    }

    /**
     * Any other clicked id, including the menu button, does nothing here.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.user_logo, R.id.user_name -> {
                // Only client-owned entries open a profile; the logo is passed as the shared
                // element for the transition.
                if (feedModel.isClient()) {
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    /**
     * Edit and delete hand the bound model to EventBus subscribers, report navigates by feed id,
     * unmatched ids do nothing, and false is returned in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        return false
    }

}
