/*
 * Error callback taking an optional string resource id or message.
 */
package com.ralvevex.app12931.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {
    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
