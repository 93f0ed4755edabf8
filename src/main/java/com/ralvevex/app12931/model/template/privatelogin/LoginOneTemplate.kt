/*
 * Starts the private login flow for this template by delegating to LoginOneActivity.show with the
 * Context it is given.
 */
package com.ralvevex.app12931.model.template.privatelogin

import android.content.Context

import com.ralvevex.app12931.activity.privateapp.LoginOneActivity
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
