/*
 * Starts the private login flow for this template by delegating to LoginTwoActivity.show with the
 * Context it is given.
 */
package com.ralvevex.app12931.model.template.privatelogin

import android.content.Context

import com.ralvevex.app12931.activity.privateapp.LoginTwoActivity
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
