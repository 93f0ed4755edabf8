/*
 * Supplies a singleton store that remembers one gallery page number in SharedPreferences under a
 * single fixed key.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.GalleryLastPageStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(
            sharedPreferences: SharedPreferences
    ): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {
            private val key ="GalleryPage_key"

            override fun savePage(page: Int) {
                return sharedPreferences.edit()
                        .putInt(key, page)
                        .apply()
            }

            override fun getPage(): Int {
                // Returns -1 when no page is saved, for example on first use or after clearPage(),
                // so callers must treat -1 as no page.
                return sharedPreferences.getInt(key, -1)
            }

            /**
             * Removes the key, so the next getPage() returns -1.
             */
            override fun clearPage() {
                return sharedPreferences.edit()
                        .remove(key)
                        .apply()
            }
        }
    }
}
