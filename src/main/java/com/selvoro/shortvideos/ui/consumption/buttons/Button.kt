/*
 * Abstract base that holds a used flag and a click listener which receives a string key.
 */
package com.selvoro.shortvideos.ui.consumption.buttons

abstract class Button(
        protected val isUsed: Boolean = false,
        protected val onClickListener: OnClickListener) {

    interface OnClickListener {
        fun onClick(key: String)
    }
}
