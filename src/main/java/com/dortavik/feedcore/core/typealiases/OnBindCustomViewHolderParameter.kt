/*
 * Declares a callback type that takes posts and a view-holder callback and returns a post list.
 */
package com.dortavik.feedcore.core.typealiases

import com.dortavik.feedcore.domain.model.Post

typealias OnBindCustomViewHolderParameter = (postList: List<Post>, itemAdapterCallback : (IViewHolder) -> Unit) ->  ArrayList<Post>
