/*
 * Declares a feed item subtype that adds no fields of its own to Item.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.dortavik.feedcore.data.entity.Item

class TabsCustomPost : Item()
