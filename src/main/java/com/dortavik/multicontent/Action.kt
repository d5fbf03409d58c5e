/*
 * Enumerates the three favorite operations whose outcome a status object reports.
 */
package com.dortavik.multicontent

enum class Action {
    LOAD_FAVORITE_STATE,
    SAVE_FAVORITE,
    REMOVE_FAVORITE
}
