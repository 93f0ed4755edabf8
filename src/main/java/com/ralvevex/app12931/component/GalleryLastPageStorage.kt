/*
 * Contract for saving, reading and clearing a single gallery page number.
 */
package com.ralvevex.app12931.component

interface GalleryLastPageStorage {
    fun savePage(page: Int)

    fun getPage(): Int

    fun clearPage()
}
