/*
 * Error body of a rejected kids request: one message string.
 */
package com.selvoro.globoid.connect.kids.response

data class KidError(val error: String)
