/*
 * Requires one member: a sign-in fragment builder whose completion listener may be null.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?) : BaseSignInFragment
}
