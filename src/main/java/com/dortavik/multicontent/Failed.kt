/*
 * Failure status for an action, with an optional message and cause that both default to null.
 */
package com.dortavik.multicontent

class Failed(
    override val action: Action,
    val errorMessage: String? = null,
    val exception: Throwable? = null,
) : MultiContentFavActionStatus(action)
