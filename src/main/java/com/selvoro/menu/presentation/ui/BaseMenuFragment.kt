/*
 * Shows one menu level and handles clicks on its items. A leaf item's URL goes to menuUiEvents and
 * its path to analytics. A parent item first gets configured extra items merged into its children,
 * then opens as a SubMenuFragment in a back-stack transaction. Each child receives the same
 * container, header, events and injection list, with layer raised by one.
 */
package com.selvoro.menu.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selvoro.menu.MenuUiEvents
import com.selvoro.menu.R
import com.selvoro.menu.databinding.FragmentMenuBinding
import com.selvoro.menu.domain.model.InjectMenuItem
import com.selvoro.menu.domain.model.MenuItem
import com.selvoro.menu.domain.model.MenuItemPosition
import com.selvoro.menu.enums.MenuType
import com.dortavik.analytics.AnalyticsProvider

/**
 * Empilha instâncias de SubMenuFragment no container informado,
 * simulando uma estrutura de backstack de fragmentos.
 *
 * O menu pai adiciona o submenu ao container; os submenus
 * substituem o conteúdo do container por cada nova filha criada.
 */

open class BaseMenuFragment : Fragment(), MenuItemViewHolder.MenuItemEvents {

    /**
     * Must be assigned before a parent item is clicked, because stackSubFragment reads it and an
     * unset lateinit throws.
     */
    lateinit var menuType: MenuType
    private var _binding: FragmentMenuBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window.
     */
    val binding get() = _binding!!

    lateinit var menuAdapter : MenuAdapter

    private val containerId by lazy {
        arguments?.takeIf { it.containsKey(CONTAINER_ID) }
            ?.get(CONTAINER_ID) as? Int ?: 0
    }

    private val headerId by lazy {
        arguments?.takeIf { it.containsKey(HEADER_ID) }
            ?.get(HEADER_ID) as? Int
    }

    /**
     * Nesting depth, 0 when absent; each pushed submenu gets this plus one, giving 0, 1, 2.
     */
    val layer by lazy {
        arguments?.takeIf { it.containsKey(LAYER) }
            ?.get(LAYER) as? Int ?: 0
    }

    var menuUiEvents: MenuUiEvents? = null

    /**
     * Resolved once and cached, so entries that injectCustomMenuItems removes stay removed for
     * later clicks in this fragment.
     */
    val injectMenuItemList by lazy {
        arguments?.takeIf { it.containsKey(INJECT_MENU_ITEM_LIST) }
            ?.get(INJECT_MENU_ITEM_LIST) as? ArrayList<InjectMenuItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val CONTAINER_ID = "CONTAINER_ID"
        const val HEADER_ID = "HEADER_ID"
        const val LAYER = "LAYER"
        const val INJECT_MENU_ITEM_LIST = "INJECT_MENU_ITEM_LIST"
    }

    private fun trackMenuItemClick(menuItemsPath: String) {
        AnalyticsProvider.trackEvent(
            "menu",
            "menu",
            "click-itens",
            menuItemsPath
        )
    }

    private fun injectCustomMenuItems(item: MenuItem, children: ArrayList<MenuItem>) {

        // Matches are collected and removed after the loop, because removing them during forEach
        // would break the iteration; each injection is thus applied once.
        val injectMenuList: MutableList<InjectMenuItem> = arrayListOf()

        injectMenuItemList?.forEach { injectMenuItem ->
            if (injectMenuItem.onCategory == item.name) {
                when(injectMenuItem.atPosition){
                    // Each FIRST match goes to index 0, so several end up reversed: children [A,
                    // B] with X then Y, both FIRST, become [Y, X, A, B].
                    MenuItemPosition.FIRST -> children.add(0, injectMenuItem.menuItem)
                    MenuItemPosition.LAST ->  children.add(injectMenuItem.menuItem)
                }
                injectMenuList.add(injectMenuItem)
            }
        }

        injectMenuItemList?.removeAll(injectMenuList)
    }

    private fun stackSubFragment(item: MenuItem) : Int {
        val transaction = requireActivity().supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )

        // The root menu adds the submenu on top and stays in the container; a submenu replaces
        // itself with its child.
        when(menuType) {
            MenuType.MENU -> transaction.add(
                containerId,
                stackInstance(item)
            )
            MenuType.SUBMENU -> transaction.replace(
                containerId,
                stackInstance(item)
            )
        }

        // The entry is named after the item, so Back pops one level and plays the reverse
        // animations; commit returns the back-stack identifier.
        return transaction
            .addToBackStack(item.name)
            .commit()
    }

    private fun stackInstance(item: MenuItem) : SubMenuFragment {
        // The non-null assertion holds on the click path, because that path runs only after
        // menuUiEvents is checked.
        return SubMenuFragment.newInstance(containerId, headerId, layer + 1, menuUiEvents!!, item, injectMenuItemList)
    }

    override fun onMenuItemClickListener(item: MenuItem) {
        menuUiEvents?.let { events ->

            if (item.children.isNullOrEmpty()) {
                item.url?.let {
                    events.onMenuItemClickListener(
                        it
                    )
                }
                // The path is tracked even when the item has no URL.
                item.pathItem?.let { trackMenuItemClick(it) }
            }

            else {
                // Building fragment adding and stacking it on the navigation parent fragment
                injectCustomMenuItems(item, item.children)
                stackSubFragment(item)
            }
        }
    }

}
