/*
 * Implements all five Transition.TransitionListener callbacks as no-ops, so subclasses override
 * only the ones they need.
 */
package com.ralvevex.app12931.util.listener

import android.annotation.TargetApi
import android.os.Build
import android.transition.Transition

/**
 * TargetApi only suppresses lint API-level warnings for Transition; it adds no runtime version
 * check.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
open class SimpleTransitionListener : Transition.TransitionListener {
    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionEnd(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
    override fun onTransitionStart(transition: Transition) = Unit
}
