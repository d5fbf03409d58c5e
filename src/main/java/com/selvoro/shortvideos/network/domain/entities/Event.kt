/*
 * Carries an analytics category, action and label, all of which can be changed.
 */
package com.selvoro.shortvideos.network.domain.entities

data class Event(var category: String, var action: String, var label: String){

    fun isNotBlank() : Boolean {
        // Text made only of whitespace counts as blank.
        return !category.isBlank() && !action.isBlank() && !label.isBlank()

    }
}
