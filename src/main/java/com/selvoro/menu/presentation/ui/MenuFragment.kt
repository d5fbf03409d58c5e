/*
 * Shows the top level of the menu as a list that MenuViewModel loads and a MenuAdapter in
 * MenuType.MENU mode draws. newInstance puts the container id, the optional header id and the
 * injected items into the arguments bundle, and sets the type and event listener on the instance
 * itself. On each resume the injected list is handed to the view model before its list LiveData is
 * observed. The progress bar and recycler then follow the load state.
 */
package com.selvoro.menu.presentation.ui

import android.os.Bundle
import android.view.View
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.visible
import com.selvoro.architecture.observeResource
import com.selvoro.menu.MenuUiEvents
import com.selvoro.menu.di.MenuKoinComponent
import com.selvoro.menu.domain.model.InjectMenuItem
import com.selvoro.menu.enums.MenuType
import com.selvoro.menu.presentation.viewmodel.MenuViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MenuFragment : BaseMenuFragment(), MenuKoinComponent {

    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel: MenuViewModel by viewModel()

    private fun observeMenuItemList() {
        // The progress bar is hidden on success, on error and again in onFinally. The recycler is
        // made visible only on success, and the new list reaches the adapter only then.
        viewModel.menuItemListLiveData.observeResource(
            this,
            onSuccess = {
                binding.menuProgressBar.gone()
                binding.menuRecyclerView.visible()
                menuAdapter.submitList(it)
            },
            onError = {
                binding.menuProgressBar.gone()
            },
            onLoading = {
                binding.menuProgressBar.visible()
            },
            onFinally = {
                binding.menuProgressBar.gone()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The injected items are copied into the view model on every resume, ahead of observing.
        viewModel.injectMenuItemList = injectMenuItemList
        observeMenuItemList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built here rather than earlier because binding is only usable once the
        // view exists.
        menuAdapter = MenuAdapter(this, MenuType.MENU)
        binding.menuRecyclerView.adapter = menuAdapter
        // Set here too, as a menu the system recreates has only its arguments.
        menuType = MenuType.MENU
    }

    companion object {
        @JvmStatic
        fun newInstance(
            menuUiEvents: MenuUiEvents,
            containerId: Int,
            headerId: Int? = null,
            injectMenuItemList: ArrayList<InjectMenuItem>? = null
        ) =
            MenuFragment().apply {
                arguments = Bundle().apply {
                    putInt("CONTAINER_ID", containerId)
                    // HEADER_ID is written only when given, so a later reader finds the key absent
                    // rather than a placeholder number.
                    headerId?.let { putInt("HEADER_ID", headerId) }
                    putSerializable("INJECT_MENU_ITEM_LIST", injectMenuItemList)
                }
                // menuType and menuUiEvents are set on the instance, not stored in the arguments
                // bundle: a recreated menu sets its type in onViewCreated and its host hands it the
                // listener again.
                menuType = MenuType.MENU
                this.menuUiEvents = menuUiEvents
            }
    }
}
