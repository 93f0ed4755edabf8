package com.ralvevex.app12931.model.tool

import android.content.SharedPreferences
import com.ralvevex.app12931.model.settings.Currency
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the app's currencies in the preferences, in the order the configuration lists them. The
 * settings spinner shows them in that order, so a spinner position is an index in the list; the
 * first currency is the default one.
 */
class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    private var cached: List<Currency>? = null

    private val currencies: List<Currency>
        get() = cached ?: restore().also { cached = it }

    val default: Currency
        get() = currencies.first()

    fun store(currencies: List<Currency>) {
        sharedPreferences.edit()
                .putString(CURRENCIES_PREF, gson.toJson(currencies))
                .apply()
        cached = currencies
    }

    /**
     * A currency the app no longer offers falls back to the default one.
     */
    fun findById(currencyId: Int): Currency = currencies.firstOrNull { it.id == currencyId } ?: default

    fun currencyCodes(): List<String> = currencies.map { it.code }

    /**
     * The spinner position of a currency id; 0 (the default) for an unknown id.
     */
    fun toZeroId(currencyId: Int): Int = currencies.indexOfFirst { it.id == currencyId }.coerceAtLeast(0)

    /**
     * The currency id at a spinner position.
     */
    fun toCurrencyId(position: Int): Int = currencies[position].id

    fun isCurrenciesEmpty(): Boolean = currencies.isEmpty()

    private fun restore(): List<Currency> {
        val json = sharedPreferences.getString(CURRENCIES_PREF, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<Currency>>() {}.type)
    }

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }
}
