/*
 * Kinds of contact section that an AppDataModel shows on the about screen.
 */
package com.ralvevex.app12931.model.about.appdata

enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
