/*
 * Stateless predicate object over bottom sheet states that rejects only the half-expanded state.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@ExperimentalMaterialApi
private object LiveEventsCoverModalSheetNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    /**
     * For example, Expanded and Hidden give true, while HalfExpanded gives false.
     */
    override fun invoke(it: ModalBottomSheetValue): Boolean = it != ModalBottomSheetValue.HalfExpanded
}
