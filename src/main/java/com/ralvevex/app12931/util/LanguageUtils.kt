package com.ralvevex.app12931.util

import com.ralvevex.app12931.model.settings.AccountLanguage
import java.util.Locale

private const val DEFAULT_LANGUAGE = "en"

/**
 * The languages a user can pick: each language the device knows, by its ISO 639 code and its own
 * name, sorted by that name.
 */
fun getLanguageCodes(): List<AccountLanguage> =
        Locale.getAvailableLocales()
                .map { it.language }
                .filter { it.isNotEmpty() }
                .distinct()
                .map { code -> Locale(code).let { AccountLanguage(code, it.getDisplayLanguage(it).capitalize(it)) } }
                .sortedBy { it.languageFullName }

/**
 * The language with that code, else English, else the first one.
 */
fun getLanguageByShortName(shortName: String?, languages: List<AccountLanguage>): AccountLanguage =
        languages.firstOrNull { it.languageShortName == shortName }
                ?: languages.firstOrNull { it.languageShortName == DEFAULT_LANGUAGE }
                ?: languages.first()
