/*
 * Carries one UserProfile; as a data class, its equality compares only that profile.
 */
package com.ralvevex.app12931.model.eventbus.profile

import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
