/*
 * Base for ad models, exposing only a nullable title that subclasses override.
 */
package com.dortavik.commercial.data

abstract class AdManager(open val title:String?)
