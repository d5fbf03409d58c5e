/*
 * Declares callbacks a feed UI reports to its host: post views and clicks, scroll deltas, and
 * delivered styles.
 */
package com.dortavik.feedcore

import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.StyledDomain

interface FeedUiEvents {
    fun postViewEvent(post: Post, position: Int)
    fun postClickEvent(post: Post, position: Int? = null)
    fun onVerticalScroll(dy: Int)
    fun getStyles(styledDomain: StyledDomain)
}
