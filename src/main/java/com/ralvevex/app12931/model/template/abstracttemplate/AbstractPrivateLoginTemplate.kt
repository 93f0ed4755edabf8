/*
 * A concrete template implements startPrivateLoginActivity to start its private login from the
 * given Context.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {

    abstract fun startPrivateLoginActivity(context: Context)
}
