/*
 * Status variant carrying only the action, with no error details.
 */
package com.dortavik.multicontent

class Succeeded(override val action: Action) : MultiContentFavActionStatus(action)
