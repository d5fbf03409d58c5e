/*
 * Abstract base type for feed view holders, with no members of its own.
 */
package com.dortavik.feedcore.presentation.ui

abstract class BaseFeedViewHolder
