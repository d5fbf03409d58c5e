/*
 * Sends search-screen click events and screen views through AnalyticsProvider. Click helpers build
 * a label, often "text|position", and route it through sendFirebaseEvent, sendHorizonEvent or
 * both, and every event shares the category "busca". The two paths differ: sendFirebaseEvent packs
 * everything into one label string, while sendHorizonEvent splits the same data into typed tags,
 * with the position as a numeric value tag. Screen views skip both helpers and call trackView
 * directly.
 */
package com.selvoro.search.utils

import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.analytics.horizon.event.EventAction
import com.dortavik.analytics.horizon.event.EventCategory
import com.dortavik.analytics.horizon.event.EventLabel
import com.dortavik.analytics.horizon.event.EventProperty
import com.dortavik.analytics.horizon.event.EventTag
import com.dortavik.analytics.horizon.event.EventValue

fun sendClickEventExcludeRecentItem(
    label: String, index: Int
) {
    // The label joins text and position, for example "gato" and 2 give "gato|2".
    sendFirebaseEvent("recentes", "apagar-busca-recente", "${label}|${index}")
}

fun sendClickEventExploreItem(label: String, index: Int) {
    sendFirebaseEvent("explorar", "explorar", "${label}|${index}")

    // On the Horizon path the label tag is fixed to "explorar", the index becomes the value tag
    // and the user's text goes into the property tag.
    sendHorizonEvent("explorar", "click", "explorar", index.toString(), label)
}

fun sendClickEventInTab(tab: String, label: String, position: Int?) {
    // A null position is written as the text "null", for example "gato|null".
    sendFirebaseEvent("busca - resultado", tab, "$label|$position")
}

fun sendClickEventMagnifyingGlass(label: String) {
    // Passing an empty value means no value tag is attached to this event.
    sendHorizonEvent("busca", "click", "input", "", label)
}

fun sendClickEventRecentItem(label: String, index: Int) {
    sendFirebaseEvent("recentes", "busca-recente", "$label|$index")

    sendHorizonEvent("recentes", "click", "recente", index.toString(), label)
}

fun sendClickEventResultItem(label: String, labelTab: String, index: Int) {

    val tabText = if (labelTab.isEmpty()) "" else labelTab

    // Three parts are joined, for example "gato", "Fotos", 3 give "gato|Fotos|3"; an empty tab
    // gives "gato||3".
    sendFirebaseEvent("busca - resultado", "resultado-busca", "$label|$tabText|$index")

    sendHorizonEvent("busca - resultado", "click", "resultado", index.toString(), "$label|$tabText")
}

fun sendClickEventSearchInputFocus() {
    sendFirebaseEvent("input", "input", "")
}

fun sendClickEventSearchQueryItem(label: String) {
    sendFirebaseEvent("suggest", "busca-resultado-direto", label)
}

fun sendClickEventSoftInputSearch(label: String) {
    sendFirebaseEvent("input", "busca-teclado", label)
}

fun sendClickEventSuggestItem(label: String, category: String, index: Int) {

    // This label carries the category instead of the index; the index is only sent on the Horizon
    // path.
    sendFirebaseEvent("suggest", "suggest", "${label}|${category}")

    sendHorizonEvent("suggest", "click", "sugestao", index.toString(), label)
}

fun trackSearchExploreView() {
    AnalyticsProvider.trackView("busca - explorar")
}

fun trackSearchRecentEmptyView() {
    AnalyticsProvider.trackView("busca - recentes-empty")
}

fun trackSearchRecentView() {
    AnalyticsProvider.trackView("busca - recentes")
}

fun trackSearchResultView(tabName: String, textoSearch: String)  {
    // Both parts are lowercased, so "Fotos" and "Gato" become "busca - resultado - fotos - gato".
    AnalyticsProvider.trackView("busca - resultado - ${tabName.lowercase()} - ${textoSearch.lowercase()}")
}

fun trackSearchSuggestionView() {
    AnalyticsProvider.trackView("busca - sugestao")
}

private fun sendFirebaseEvent(event: String, action: String, label: String) {
    AnalyticsProvider.trackEvent(
        event,
        SEARCH_CATEGORY,
        action,
        label.ifEmpty { "" }
    )
}

/**
 * In every caller value is a position as text or empty, and property holds the user-facing label.
 */
private fun sendHorizonEvent(
    event: String,
    action: String,
    label: String,
    value: String = "",
    property: String = ""
) {
    // Tags are sent in this order: category, action, label and property, then the value tag when
    // present.
    val eventTagList = mutableListOf<EventTag>(
        EventCategory(SEARCH_CATEGORY),
        EventAction(action),
        EventLabel(label),
        EventProperty(property)
    )

    // The value tag is only sent when a position is given
    if (value.isNotEmpty()) {
        // Callers pass only index.toString() or an empty string, so toInt receives numeric text
        // here.
        eventTagList.add(EventValue(value.toInt()))
    }

    AnalyticsProvider.trackEventHorizon(
        event, *eventTagList.toTypedArray()
    )
}

/**
 * A single category shared by both event paths keeps all search events grouped together.
 */
private const val SEARCH_CATEGORY = "busca"
