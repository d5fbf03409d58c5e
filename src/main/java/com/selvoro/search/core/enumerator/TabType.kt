/*
 * Enumerates search tabs, each carrying a fixed string label in its type property.
 */
package com.selvoro.search.core.enumerator

enum class TabType(val type: String) {
    RECENTS("recentes"), VIDEOS("vídeos"), BLOGS("blogs"), RECIPES("receitas");

    companion object
}
