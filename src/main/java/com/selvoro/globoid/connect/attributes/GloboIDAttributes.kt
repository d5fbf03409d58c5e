/*
 * Public callback-based contract for fetching the user's attributes and saving one attribute.
 */
package com.selvoro.globoid.connect.attributes

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

interface GloboIDAttributes {
    fun getUserAttributes(callback: GetAttributesCompletion)
    fun saveUserAttributes(userAttribute: GloboIDUserAttribute, callback: SaveAttributesCompletion)
}
