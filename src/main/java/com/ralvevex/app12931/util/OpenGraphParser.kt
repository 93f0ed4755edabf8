/*
 * Scans raw HTML with regular expressions rather than a parser. Each meta tag is split into
 * attributes with lowercased names, and og: properties are gathered into a map that fills the
 * OpenGraph fields.
 */
package com.ralvevex.app12931.util

import android.text.Html
import com.ralvevex.app12931.model.OpenGraph

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
/**
 * Only quoted values match, so an unquoted attribute such as content=x is skipped.
 */
private val ATTRIBUTE = Regex("([a-zA-Z:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")

/**
 * The link preview of a web page, from its og:title, og:description, og:image and og:url meta tags
 * (missing ones are null).
 */
fun parseHtmlForOgTags(html: String): OpenGraph {
    val ogValues = HashMap<String, String>()
    META_TAG.findAll(html).forEach { tag ->
        val attributes = ATTRIBUTE.findAll(tag.value).associate { match ->
            match.groupValues[1].toLowerCase() to (match.groups[3]?.value ?: match.groups[4]?.value.orEmpty())
        }
        val property = attributes["property"] ?: attributes["name"] ?: return@forEach
        val content = attributes["content"] ?: return@forEach
        // The first tag for a property wins, so a later duplicate is ignored. The content is
        // HTML-unescaped; for example, &amp; becomes &.
        if (property.startsWith("og:") && property !in ogValues) {
            ogValues[property] = Html.fromHtml(content).toString()
        }
    }
    return OpenGraph(ogValues["og:title"], ogValues["og:description"], ogValues["og:image"], ogValues["og:url"])
}
