/*
 * Base for analytics events; each lateinit field must be assigned before it is read.
 */
package com.selvoro.shortvideos.ui.analytics

abstract class UIEvent {
    lateinit var category: String
    lateinit var action: String
    lateinit var label: String
}
