/*
 * Fixed tab definitions, each pairing a display label, a drawable icon and a TabsType.
 */
package com.selvoro.feed.adapter.model

import com.selvoro.feed.R
import com.selvoro.feed.model.TabsItem
import com.selvoro.feed.model.TabsType

object TabsListData {

    /**
     * The list keeps declaration order.
     */
    val listaTabs = listOf<TabsItem>(
        TabsItem("novidades", R.drawable.ic_tab_novidade, TabsType.Novidades),
        TabsItem("tá bombando", R.drawable.ic_tab_tabombando, TabsType.TaBombando),
        TabsItem("recomendado para você", R.drawable.ic_tab_recomendado, TabsType.Recomendado)
    )
}
