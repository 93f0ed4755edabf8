/*
 * A shop dialog base class that shows a subclass-chosen layout with two buttons, lets the subclass
 * style them, and turns each click into a dismissal plus an EventBus event. In onCreate it stores
 * the host activity as menuController. When the view exists, initButton styles the buttons, so
 * subclasses can read both menuController and the buttons there. Navigation is left to whichever
 * subscriber handles GoToShopCategoriesEvent or GoToCartEvent on the default bus.
 */
package com.ralvevex.app12931.fragment.shop.shoppingdialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app12931.model.shop.GoToCartEvent
import com.ralvevex.app12931.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }

    /**
     * Assigned in onCreate; as a lateinit it throws if read before then, so subclasses should only
     * use it from initButton or later.
     */
    protected lateinit var menuController: MenuController

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, otherwise this cast throws ClassCastException when the
        // dialog is created.
        menuController = activity as MenuActivity
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the layout's root layout_ attributes are not applied to any parent,
        // which is why the InflateParams lint warning is suppressed.
        val view = inflater.inflate(getLayoutId(), null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Subclass styling runs before the click listeners are attached.
        initButton()
        continueShoppingBtn.setOnClickListener({ onContinueShoppingClicked() })
        goToCartBtn.setOnClickListener({ onGoToCartClicked() })
    }

    protected abstract fun initButton()

    private fun onContinueShoppingClicked() {
        // The dialog closes first, then the event goes to the default bus for a subscriber to act
        // on.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }
}
