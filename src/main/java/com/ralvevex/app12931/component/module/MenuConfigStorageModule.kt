/*
 * Provides one MenuConfigStorage per Dagger component that keeps the menu configuration and its
 * navigation items as two separate Gson JSON strings in SharedPreferences. Reads go through two
 * lazy properties bound to one ResettableLazyManager, so each value is parsed once and then reused
 * until store() or disposeCache() resets that manager. store() saves the whole MenuConfig and,
 * under its own key, its navigationItems list, and every lookup method searches that separately
 * saved list.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType
import com.ralvevex.app12931.model.settings.menu.MenuConfig
import com.ralvevex.app12931.util.ListParameterizedType
import com.ralvevex.app12931.util.ResettableLazyManager
import com.ralvevex.app12931.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson): MenuConfigStorage {
        return object : MenuConfigStorage {

            private val resettableLazyManager = ResettableLazyManager()
            override val menuConfig: MenuConfig by resettableLazyManager.resettableLazy {
                // The !! makes the first read throw when nothing has been stored yet, so callers
                // can check isValid() before touching menuConfig.
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }
            override val navigationItems: List<NavigationItem> by resettableLazyManager.resettableLazy {
                ArrayList<NavigationItem>().also { it.addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java)) }
            }

            /**
             * The config half reads preferences directly instead of going through menuConfig, so a
             * missing value yields false rather than the exception the lazy property would throw.
             */
            override fun isValid(): Boolean = restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null
                && navigationItems.isNotEmpty()

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)
                // Reset comes after both writes, and apply() updates the in-memory preferences at
                // once, so the next lazy read parses the new JSON even before the disk write
                // finishes.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * first throws NoSuchElementException when no item has this type or id;
             * findNavigationItemId returns null instead, so it can test whether an item is
             * present.
             */
            override fun findNavigationItemTitleByType(type: MenuType): String =
                navigationItems.first { it.type == type }.name

            override fun findNavigationItemTitleById(itemId: Int): String =
                navigationItems.first { it.itemId == itemId }.name

            override fun findNavigationItemId(type: MenuType): Int? =
                navigationItems.firstOrNull { it.type == type }?.itemId

            private fun storeJsonObject(src: Any?, key: String) {
                sharedPreferences.edit()
                    .putString(key, gson.toJson(src))
                    .apply()
            }

            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                return gson.fromJson(sharedPreferences.getString(key, null), classOfT)
            }

            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                val json = sharedPreferences.getString(key, "")
                return gson.fromJson(json, ListParameterizedType(classOfT))
            }
        }
    }

    companion object {
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }
}
