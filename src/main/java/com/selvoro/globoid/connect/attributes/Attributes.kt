/*
 * Declares a callback-based contract for reading a user's attributes and saving one attribute.
 */
package com.selvoro.globoid.connect.attributes

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

interface Attributes {
    fun getUserAttributes(callback: GetAttributesCompletion)
    fun saveUserAttributes(userAttribute: GloboIDUserAttribute, callback: SaveAttributesCompletion)
}
