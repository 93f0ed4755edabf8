/*
 * Supplies the sign-in screen for this login template by building a SubstanceSignInFragment and
 * passing the caller's completion listener, which may be null, straight through.
 */
package com.ralvevex.app12931.model.template.login

import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }
}
