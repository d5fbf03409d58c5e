/*
 * Declares an Item subtype with no members of its own, distinguishable by type.
 */
package com.selvoro.feed.model

import com.dortavik.feedcore.data.entity.Item

class TrilhoAgrupadorMateriaCustomPost: Item() {
}
