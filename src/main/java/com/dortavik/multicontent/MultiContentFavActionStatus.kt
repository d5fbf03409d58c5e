/*
 * Sealed status root whose subclasses re-declare action as an overriding constructor property.
 */
package com.dortavik.multicontent

sealed class MultiContentFavActionStatus(open val action: Action)
