/*
 * Runnable that hides the view it was given each time it runs.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.view.View
import com.ralvevex.app12931.util.extension.android.setVisible

internal class HideCardPaymentsRunnable(
        private val view: View
) : Runnable {

    override fun run() = view.setVisible(false)

}
