/*
 * Supplies the sign-in screen for this login template by building a BlueberrySignInFragment and
 * handing it the caller's completion listener, which may be null.
 */
package com.ralvevex.app12931.model.template.login

import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }
}
