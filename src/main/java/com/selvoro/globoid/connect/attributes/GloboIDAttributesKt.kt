/*
 * Defines the Result-based callbacks: a list of attributes for reads and Unit for saves.
 */
@file:JvmName("GloboIDAttributesKt")

package com.selvoro.globoid.connect.attributes

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

typealias GetAttributesCompletion = (Result<List<GloboIDUserAttribute>>) -> Unit
typealias SaveAttributesCompletion = (Result<Unit>) -> Unit
