/*
 * Shows configured popup dialogs when their trigger fires: either the catch-all trigger or the
 * opening of a mapped navigation section. updatePopups replaces the stored popup list as a whole.
 * Every dialog that is shown has its builder recorded in eventDialogBuilders, and
 * cancelPreviousPopups later calls cancelShow on each recorded builder. runPopupIfNeed calls
 * cancelPreviousPopups before showing anything new, while checkAnyTrigger does not.
 */
package com.ralvevex.app12931.util.popup

import android.app.Activity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.AppPopup
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.ABOUT
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.BOOKING
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.EVENTS
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.FEED
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.MY_ACCOUNT
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType.SHOP
import com.ralvevex.app12931.model.settings.TriggerType
import com.ralvevex.app12931.util.builder.EventDialogBuilder
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.openUrl

class PopupService(private val activity: Activity, private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        this.popups.clear()
        this.popups.addAll(appPopups)
    }

    /**
     * Unlike runPopupIfNeed, this does not cancel earlier popups first, so ANY popups can appear
     * alongside ones still pending.
     */
    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        // Cancelling happens before the when, so opening a menu type with no trigger mapping still
        // clears earlier popups and then shows nothing.
        cancelPreviousPopups()
        when (menuType) {
            FEED -> performTriggeredSection(TriggerType.FEED)
            SHOP -> performTriggeredSection(TriggerType.SHOP)
            BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        val popups = getPopups(triggerType)
        // With no popup for this trigger, the method returns and nothing is built or recorded.
        if (popups.isEmptyOrNullCollection()) {
            return
        }

        for (appPopup in popups) {
            val builder = EventDialogBuilder(activity, menuController)
                .setDescription(appPopup.description)
                .setTitle(appPopup.title)
                .setImage(appPopup.image)
                .setDelay(appPopup.delay)

            // The action button is added only when both the button title and the URL are present.
            // Otherwise the dialog has no action button.
            if (appPopup.buttonTitle != null && appPopup.url != null) {
                builder.setActionButton(appPopup.buttonTitle!!, appPopup.url!!) {
                    // The dialog is cancelled before the URL is opened, so it does not stay behind
                    // the opened page.
                    it.cancel()
                    activity.openUrl(appPopup.url!!)
                }
            }

            // The builder is recorded before it is shown, so a later cancelPreviousPopups can
            // reach it.
            eventDialogBuilders.add(builder)
            builder.show()
        }
    }

    /**
     * Returns a new list in the stored order. It is empty when nothing matches, for example when
     * updatePopups has never been called.
     */
    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        val result = mutableListOf<AppPopup>()
        for (appPopup in popups) {
            if (appPopup.trigger == triggerType) {
                result.add(appPopup)
            }
        }
        return result
    }

    fun cancelPreviousPopups() {
        for (dialogBuilder in eventDialogBuilders) {
            dialogBuilder.cancelShow()
        }
    }
}
