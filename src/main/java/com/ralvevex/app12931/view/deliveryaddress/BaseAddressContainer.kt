/*
 * An abstract delivery address form that inflates a subclass layout into a vertical LinearLayout
 * and exposes country, city, address and zip code as properties. Construction first inflates the
 * layout, then fills the country spinner from getCountries() behind a prompt row, then builds the
 * validators. Because the prompt takes position 0, the country getter and setter both shift list
 * indices by one.
 */
package com.ralvevex.app12931.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app12931.R
import com.ralvevex.app12931.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app12931.util.extension.android.trimmedText
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.getCountries
import com.ralvevex.app12931.util.getCountryCode
import com.ralvevex.app12931.util.validation.CountrySpinnerValidator
import com.ralvevex.app12931.util.validation.EmptyEditTextValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * getLayoutRes is abstract and called from the constructor, so a subclass implementation runs
 * before that subclass's own properties are initialized.
 */
@Suppress("LeakingThis")
abstract class BaseAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
    protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
    protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
    protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
    protected val cityEt: TextInputEditText by view(R.id.city_et)
    protected val addressEt: TextInputEditText by view(R.id.address_et)
    protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)
    protected val zipCodeTv: TextView by view(R.id.zip_code_label)
    protected val addressTv: TextView by view(R.id.address_label)
    protected val countryTv: TextView by view(R.id.country_label)
    protected val cityTv: TextView by view(R.id.city_label)

    /**
     * The order of the map's values sets spinner positions, and the getter and
     * getPositionByCountry both depend on that same order.
     */
    protected lateinit var availableCountries: Map<String, String>
    protected lateinit var validationHelper: ValidationHelper

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    /**
     * Inflation must come before init(), because the spinner and input fields that init() uses
     * come from the inflated layout.
     */
    init {
        inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        init()
    }

    var country: String?
        get() {
            val countryCodeIndex = countriesSpn.selectedItemPosition
            val countryNames = availableCountries.values.toTypedArray()
            // Position 1 maps to countryNames[0]. For example, position 3 reads the third name and
            // converts it to a code, while the prompt row yields an empty string.
            return if (countryCodeIndex == NOTHING_SELECTED) "" else getCountryCode(countryNames[countryCodeIndex - 1])
        }
        set(value) {
            // A null, empty or unmatched name selects the prompt row at position 0.
            countriesSpn.setSelection(getPositionByCountry(value))
        }

    var city: String?
        get() = cityEt.trimmedText()
        set(value) {
            cityEt.setText(value)
        }

    var address: String?
        get() = addressEt.trimmedText()
        set(value) {
            addressEt.setText(value)
        }

    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(value) {
            zipCodeEt.setText(value)
        }

    private fun init() {
        availableCountries = getCountries()
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, availableCountries.values.toTypedArray()).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        val prompt = context.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, context, prompt)

        // The spinner validator treats position NOTHING_SELECTED as unselected. Each text field is
        // checked for emptiness, with its own error string.
        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    fun areInputsValid(): Boolean = validationHelper.isValid()

    private fun getPositionByCountry(countryToSearch: String?): Int {
        val countries = availableCountries.values.toTypedArray()
        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return NOTHING_SELECTED
        }
        for (i in countries.indices) {
            if (countries[i].equals(countryToSearch, ignoreCase = true)) {
                // The match ignores case, and the index is shifted past the prompt row. For
                // example, a name at index 0 returns position 1.
                return i + 1
            }
        }
        return NOTHING_SELECTED
    }

    companion object {
        // Because we have "Choose your country" in the Countries Spinner
        const val NOTHING_SELECTED = 0
    }

}
