/*
 * Lists the available login types. Each row is a LoginSocialViewHolder inflated from
 * item_social_login and given the click callback, so every tap reports the LoginTypeModel for that
 * row.
 */
package com.ralvevex.app12931.recycler.adapter.login

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.network.LoginTypeModel
import com.ralvevex.app12931.util.extension.android.inflate

class LoginTypesAdapter(private val baseContract: BaseContract,
                        private val onSocialLoginClicked: (LoginTypeModel) -> Unit) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = ArrayList<LoginTypeModel>()

    /**
     * Replaces the current entries rather than adding to them. The old list is cleared first, then
     * every row is redrawn.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same layout, so the second argument is not consulted.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder =
            LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login),
                    baseContract,
                    onSocialLoginClicked)

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) = holder.bind(loginTypes[position])

    override fun getItemCount(): Int = loginTypes.size
}
