/*
 * Gives the Dagger graph one shared ProductCartManager, built with its no-argument constructor.
 */
package com.ralvevex.app12931.component.module

import com.ralvevex.app12931.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager = ProductCartManager()
}
