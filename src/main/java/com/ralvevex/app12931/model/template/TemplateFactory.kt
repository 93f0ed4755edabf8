/*
 * Turns a style enum value into a new instance of the matching concrete template for one kind of
 * screen: feed, shop, gallery, menu, booking, main, login or private login. Each create method is
 * a stateless when over its enum, so nothing is cached and every call returns a separate instance.
 * Feed, shop, gallery and booking cover all three TemplateType styles. The menu is chosen by
 * MenuType rather than TemplateType. Main and login support only BLUEBERRY and SUBSTANCE and throw
 * IllegalArgumentException for VIOLET_DREAMS.
 */
package com.ralvevex.app12931.model.template

import com.ralvevex.app12931.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app12931.model.settings.appstyle.TemplateType
import com.ralvevex.app12931.model.settings.menu.MenuType
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app12931.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app12931.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app12931.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app12931.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app12931.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app12931.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app12931.model.template.violet.VioletBookingTemplate
import com.ralvevex.app12931.model.template.violet.VioletFeedTemplate
import com.ralvevex.app12931.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app12931.model.template.violet.VioletMenuTemplate
import com.ralvevex.app12931.model.template.violet.VioletShopTemplate

/**
 * Being a Kotlin object, there is one shared instance, and since it has no fields its methods can
 * be called in any order.
 */
object TemplateFactory {

    /**
     * This when has no else branch, which compiles only because it lists every TemplateType
     * constant. A new constant added to TemplateType will stop compilation here until a branch is
     * added for it.
     */
    fun createFeedTemplate(typeId: TemplateType) : AbstractFeedTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }
    }

    /**
     * Uses the same exhaustive TemplateType mapping as createFeedTemplate and builds a new shop
     * template on each call.
     */
    fun createShopTemplate(typeId: TemplateType) : AbstractShopTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }
    }

    /**
     * Uses the same exhaustive mapping, with each style returning its own gallery template.
     */
    fun createGalleryTemplate(typeId: TemplateType) : AbstractGalleryTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }
    }

    /**
     * Selects by MenuType, not TemplateType. MenuType.ESSENTIAL maps to the Blueberry menu, while
     * SUBSTANCE and VIOLET_DREAMS map to the templates of the same names.
     */
    fun createMenuTemplate(menuType: MenuType) : AbstractMenuTemplate {
        return when (menuType) {
            MenuType.ESSENTIAL -> BlueberryMenuTemplate()
            MenuType.SUBSTANCE -> SubstanceMenuTemplate()
            MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        }
    }

    /**
     * Uses the same exhaustive TemplateType mapping as the feed, shop and gallery methods.
     */
    fun createBookingTemplate(typeId: TemplateType) : AbstractBookingTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }
    }

    /**
     * Only two styles have branches, so the else catches VIOLET_DREAMS and throws
     * IllegalArgumentException instead of returning a template. Because of the else, a new
     * TemplateType constant would also throw here at runtime rather than fail to compile.
     */
    fun createMainTemplate(typeId: TemplateType) : AbstractMainTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    /**
     * Mirrors createMainTemplate: BLUEBERRY and SUBSTANCE get login templates, and VIOLET_DREAMS,
     * or any constant added later, reaches the else and throws.
     */
    fun createLoginTemplate(typeId: TemplateType) : AbstractLoginTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Covers both PrivateLoginTemplateType values without an else, so it never throws. Its
     * templates come from the privatelogin package, separate from the Blueberry and Substance
     * login templates.
     */
    fun createPrivateLoginTemplate(typeId: PrivateLoginTemplateType) : AbstractPrivateLoginTemplate {
        return when (typeId) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
    }
}
