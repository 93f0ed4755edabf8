package com.ralvevex.app12931.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Every country by ISO 3166 code, named in the device language, sorted by name.
 */
fun getCountries(): LinkedHashMap<String, String> =
        Locale.getISOCountries()
                .map { it to Locale("", it).displayCountry }
                .sortedBy { it.second }
                .toMap(LinkedHashMap())

/**
 * The code of the country with that name; "" when unknown.
 */
fun getCountryCode(countryName: String?): String =
        getCountries().entries.firstOrNull { it.value == countryName }?.key.orEmpty()

/**
 * The name of the country with that code; "" when unknown.
 */
fun getCountryName(countryCode: String?): String =
        countryCode?.takeIf { it.isNotEmpty() }?.let { getCountries()[it.toUpperCase(Locale.US)] }.orEmpty()

/**
 * The country the user is in: the SIM's or network's, else the device locale's.
 */
fun getUserCountry(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val country = telephonyManager?.simCountryIso?.takeIf { it.length == 2 }
            ?: telephonyManager?.networkCountryIso?.takeIf { it.length == 2 }
            ?: Locale.getDefault().country
    return country.toUpperCase(Locale.US)
}
