package com.ralvevex.app12931.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

/**
 * The address fields, with the delivery company above them when delivery is offered: tapping the
 * company lets the user choose another one.
 */
class BaseDeliveryAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseAddressContainer(context, attrs, defStyleAttr) {

    private val deliveryContainer: View by view(R.id.delivery_container)
    private val deliveryTv: TextView by view(R.id.delivery_provider)

    override fun getLayoutRes(): Int = R.layout.view_delivery_address_container

    /** The delivery row shows once a listener is set. */
    fun setOnDeliveryClickListener(listener: () -> Unit) {
        deliveryContainer.setVisible(true)
        deliveryContainer.setOnClickListener { listener() }
    }

    fun setDelivery(deliveryName: String?) {
        deliveryTv.text = deliveryName
    }

    @JvmName("setAddressText")
    fun setAddress(address: String?) {
        this.address = address
    }

    @JvmName("setCityText")
    fun setCity(city: String?) {
        this.city = city
    }

    /** By the country's shown name. */
    @JvmName("setCountryName")
    fun setCountry(countryName: String?) {
        this.country = countryName
    }

    @JvmName("setZipCodeText")
    fun setZipCode(zipCode: String?) {
        this.zipCode = zipCode
    }
}
