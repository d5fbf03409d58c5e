/*
 * Emitted by the autoplay use case: UpdateState carries the position-keyed video map, and
 * ClearState resets it.
 */
package com.dortavik.multicontent.domain.usecase

import com.selvoro.draftjssdk.datatypeslocal.block.BackstageVideo

sealed class VideoStatus {
    class UpdateState(val videoItemListState: HashMap<Int, BackstageVideo> = hashMapOf()) : VideoStatus()
    object ClearState : VideoStatus()
}
