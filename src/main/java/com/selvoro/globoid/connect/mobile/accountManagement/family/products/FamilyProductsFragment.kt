/*
 * Builds the family-products screen shared by the owner and member variants, which differ only in
 * the message they supply. onCreateView inflates the layout, sets the toolbar and the subclass
 * message, fills the product list from the arguments, then publishes a screen-view event. Row icon
 * downloads are tied to the view lifecycle through the scope handed to the adapter.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.list.FamilyProductListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem

internal abstract class FamilyProductsFragment : AccountManagementBaseFragment() {

    /**
     * Called from setupMessage while the view is being created; the result becomes the text of the
     * message view.
     */
    abstract fun getMessage(): String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view: View = inflater.inflate(R.layout.fragment_family_products, container, false)

        setupToolbar(view, R.drawable.ic_arrow_back)
        setupMessage(view)

        // Without arguments the list stays unpopulated, but the message and the screen-view event
        // still appear.
        arguments?.apply {
            loadProducts(view, this)
        }

        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_FAMILY_PRODUCTS)

        return view
    }

    private fun setupMessage(view: View) {
        view.findViewById<HtmlTextView>(R.id.message).text = getMessage()
    }

    private fun loadProducts(view: View, bundle: Bundle) {
        // A missing product list, or a layout without products_list, leaves the screen with no
        // rows and no adapter.
        bundle.getParcelableArrayList<FamilyProductListItem>("familyProductsExtra")?.let { products ->
            view.findViewById<RecyclerView>(R.id.products_list)?.apply {
                // The view lifecycle's scope is cancelled when this fragment's view is destroyed,
                // which stops any icon downloads still running for its rows.
                adapter = FamilyProductListAdapter(
                    products,
                    viewLifecycleOwner.lifecycle.coroutineScope
                )
                layoutManager = LinearLayoutManager(context)
            }
        }
    }
}
