/*
 * Callback a paginated list screen exposes to end its loading indicator.
 */
package com.ralvevex.app12931.fragment

interface BasePaginationListView {
    fun hideLoading()
}
