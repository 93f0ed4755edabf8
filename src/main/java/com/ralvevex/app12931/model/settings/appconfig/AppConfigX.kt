package com.ralvevex.app12931.model.settings.appconfig

/**
 * Gson leaves a part the server did not send null, whatever its declared type, hence the checks
 * through nullable views.
 */
fun AppConfig?.isBrandValid(): Boolean = this != null && (appBrand as Any?) != null

fun AppConfig?.isSettingsValid(): Boolean =
        this != null && (appSettings as Any?) != null && (appStyle as Any?) != null
