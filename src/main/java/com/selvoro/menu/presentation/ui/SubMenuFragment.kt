/*
 * Shows one nested level of the menu, taking its entries straight from the arguments bundle
 * instead of loading them. newInstance stores the chosen item's children, its name as the title,
 * the nesting layer and the container and header ids. onViewCreated hides the host header, fills a
 * MenuType.SUBMENU adapter and sets up the toolbar back arrow and a system back callback. Both of
 * these go to popMenuLevel, which pops the fragment back stack and shows the header again when
 * leaving the first layer.
 */
package com.selvoro.menu.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.visible
import com.selvoro.menu.MenuUiEvents
import com.selvoro.menu.R
import com.selvoro.menu.domain.model.InjectMenuItem
import com.selvoro.menu.domain.model.MenuItem
import com.selvoro.menu.enums.MenuType

private const val SUB_MENU_LIST = "sub_menu_list"

private const val TITLE = "TITLE"

private const val FIRST_LAYER = 1

internal class SubMenuFragment : BaseMenuFragment() {

    private val headerId: Int? by lazy {
        // When HEADER_ID was never put, get returns null and the safe cast keeps it null, so no
        // header is hidden or shown.
        arguments?.get("HEADER_ID") as? Int
    }

    @Suppress("UNCHECKED_CAST")
    private val menuItemList: ArrayList<MenuItem> by lazy {
        // A missing or mistyped list falls back to an empty one, and the adapter then shows no
        // rows.
        arguments?.get(SUB_MENU_LIST) as? ArrayList<MenuItem>
            ?: ArrayList()
    }

    private fun bindArguments() = arguments?.apply {
        // With no TITLE in the arguments, the toolbar gets an empty title.
        binding.menuToolbar.title = getString(TITLE).orEmpty()
        binding.menuToolbar.setTitleTextAppearance(
            requireContext(),
            R.style.TextAppearance_Codex_Paragraph_Large
        )
    }

    private fun menuListConfig() {
        menuAdapter = MenuAdapter(this, MenuType.SUBMENU)
        binding.menuRecyclerView.adapter = menuAdapter
        menuAdapter.submitList(menuItemList)
    }

    private fun onBackPressed() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. That owner
        // exists only after the view is created, which is why this runs at the end of
        // onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popMenuLevel()
                }
            }
        )
    }

    private fun popMenuLevel() {
        // Only leaving the first layer brings the header back. At deeper layers the header stays
        // hidden after the pop.
        if (layer == FIRST_LAYER && headerId != null) {
            requireActivity().findViewById<View>(headerId!!)?.visible()
        }
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun toolbarConfig() {
        binding.menuToolbar.visible()
        binding.menuToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        binding.menuToolbar.setNavigationOnClickListener {
            popMenuLevel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerId?.let {
            requireActivity().findViewById<View>(it)?.gone()
        }
        binding.menuRecyclerView.setBackgroundResource(R.color.white)
        // Nothing loads here because the list comes from the arguments, so the progress bar is
        // hidden at once.
        binding.menuProgressBar.gone()
        // Set here too, as a sub-menu the system recreates has only its arguments.
        menuType = MenuType.SUBMENU
        bindArguments()
        menuListConfig()
        toolbarConfig()
        onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            mainContainerId: Int,
            headerId: Int?,
            layer: Int,
            menuUiEvents: MenuUiEvents,
            item: MenuItem,
            injectMenuItemList: ArrayList<InjectMenuItem>?
        ) =
            SubMenuFragment().apply {
                arguments = Bundle().apply {
                    // children may be null. The lazy menuItemList reader then falls back to an
                    // empty list.
                    putSerializable(SUB_MENU_LIST, item.children)
                    putSerializable("INJECT_MENU_ITEM_LIST", injectMenuItemList)
                    putString(TITLE, item.name)
                    putInt("LAYER", layer)
                    putInt("CONTAINER_ID", mainContainerId)
                    headerId?.let {
                        putInt("HEADER_ID", it)
                    }
                }
                menuType = MenuType.SUBMENU
                this.menuUiEvents = menuUiEvents
            }
    }
}
