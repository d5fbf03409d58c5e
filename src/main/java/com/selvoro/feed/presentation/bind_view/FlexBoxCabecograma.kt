package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Flexbox layout manager that lets only the first items grow, the limit depending on [size].
 */
class FlexBoxCabecograma(context: Context, val size: Int) : FlexboxLayoutManager(context) {

    /**
     * Never reset, so flexGrow is set only on the first maxCountGrow calls in this instance's
     * lifetime, across all layout passes.
     */
    private var count = 0

    override fun getFlexItemAt(index: Int): View {
        val view = super.getFlexItemAt(index)
        // Size below 26 lets 17 items grow, and 26 or more lets 20 grow.
        val maxCountGrow = if (size < qtdParticipantesBBB24) {
            maxCountGrowBBB23
        } else {
            maxCountGrowBBB24
        }
        with(view.layoutParams as LayoutParams) {
            if (count < maxCountGrow) {
                this.flexGrow = 1f // flexGrow força o aumento do item
            }
        }
        count++
        return view
    }

    companion object {
        private const val qtdParticipantesBBB24 = 26
        private const val maxCountGrowBBB23 = 17
        private const val maxCountGrowBBB24 = 20
    }
}
