/*
 * Declares a public exception type with no message or cause.
 */
package com.selvoro.globoid.connect.operation.selectedkidprofile

class KidNotFoundException : Exception()
