package com.ralvevex.app12931.fragment.account.websociallogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import com.ralvevex.app12931.R

/**
 * Google sign-in through Play services: opens Google's account picker and hands back the signed-in
 * account (its id token is what the server checks) or the failure.
 */
class GooglePlusSignInDelegate {

    companion object {
        private const val RC_SIGN_IN = 9001
    }

    private var onSuccess: ((GoogleSignInAccount) -> Unit)? = null
    private var onFailed: ((ApiException) -> Unit)? = null

    fun startSignInActivityForResult(fragment: Fragment,
                                     onSuccess: (GoogleSignInAccount) -> Unit,
                                     onFailed: (ApiException) -> Unit) {
        this.onSuccess = onSuccess
        this.onFailed = onFailed
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().apply {
            // The id token needs the server's OAuth client id, which the build supplies.
            val serverClientId = fragment.getString(R.string.google_server_client_id)
            if (serverClientId.isNotEmpty()) requestIdToken(serverClientId)
        }.build()
        val client = GoogleSignIn.getClient(fragment.requireActivity(), options)
        fragment.startActivityForResult(client.signInIntent, RC_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode != RC_SIGN_IN) return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            account?.let { onSuccess?.invoke(it) }
        } catch (e: ApiException) {
            onFailed?.invoke(e)
        }
    }
}
