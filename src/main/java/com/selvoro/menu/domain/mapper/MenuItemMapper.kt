package com.selvoro.menu.domain.mapper

import com.selvoro.architecture.internal.BaseMapper
import com.selvoro.menu.domain.model.MenuItem
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery.Child
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery.Child1
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery.Child2
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery.Child3
import com.menu.apollographql.apollo.sample.GetMenuItemsByTenantIdQuery.Data

class MenuItemMapper : BaseMapper.ToDomain<Data, ArrayList<MenuItem>> {

    /**
     * Format string that joins the parent path and the item name with an underscore.
     */
    private val MENU_PATH = "%s_%s"

    override fun toDomain(entity: Data): ArrayList<MenuItem> {
        val listOfItems: MutableList<MenuItem> = mutableListOf()
        entity.menu()?.forEach {
            // Top-level items get a path from their name alone, with no parent prefix.
            val pathMenu = getPathWithItem(it.name(), null)
            val listChildren = getSecondLevelMenu(it.children(), pathMenu)
            // Children are mapped before this check because an item with an empty URL survives
            // only when some descendant was kept.
            val hasUrl =
                (!it.url().isNullOrEmpty()) || (listChildren.isNullOrEmpty().not())
            if (hasUrl) {
                listOfItems.add(
                    MenuItem(
                        name = it.name(),
                        url = it.url()?.trim(),
                        kind = it.kind(),
                        pathItem = pathMenu,
                        children = listChildren
                    )
                )
            }
        }
        // mutableListOf creates an ArrayList on the JVM, which is why this cast succeeds.
        return listOfItems as ArrayList<MenuItem>
    }

    internal fun getSecondLevelMenu(
        menu: MutableList<Child>?,
        path: String?
    ): ArrayList<MenuItem>? {
        val listOfItems: MutableList<MenuItem> = mutableListOf()
        menu?.forEach {
            val pathItem = getPathWithItem(it.name(), path)
            val listChildren = getThirdLevelMenu(it.children(), pathItem)
            val hasUrl =
                (!it.url().isNullOrEmpty()) || (listChildren.isNullOrEmpty().not())
            if (hasUrl) {
                listOfItems.add(
                    MenuItem(
                        name = it.name(),
                        url = it.url()?.trim(),
                        kind = it.kind(),
                        pathItem = pathItem,
                        children = listChildren
                    )
                )
            }
        }
        // Returns an empty list, not null, when menu is null or no child passes the check.
        return listOfItems as ArrayList<MenuItem>
    }

    internal fun getThirdLevelMenu(
        menu: MutableList<Child1>?,
        path: String?
    ): ArrayList<MenuItem>? {
        val listOfItems: MutableList<MenuItem> = mutableListOf()
        menu?.forEach {
            val pathItem = getPathWithItem(it.name(), path)
            val listChildren = getFourthLevelMenu(it.children(), pathItem)
            val hasUrl =
                (!it.url().isNullOrEmpty()) || (listChildren.isNullOrEmpty().not())
            if (hasUrl) {
                listOfItems.add(
                    MenuItem(
                        name = it.name(),
                        url = it.url()?.trim(),
                        kind = it.kind(),
                        pathItem = pathItem,
                        children = listChildren
                    )
                )
            }
        }
        return listOfItems as ArrayList<MenuItem>
    }

    internal fun getFourthLevelMenu(
        menu: MutableList<Child2>?,
        path: String?
    ): ArrayList<MenuItem>? {
        val listOfItems: MutableList<MenuItem> = mutableListOf()
        menu?.forEach {
            val pathItem = getPathWithItem(it.name(), path)
            val listChildren = getFifthLevelMenu(it.children(), pathItem)
            val hasUrl =
                (!it.url().isNullOrEmpty()) || (listChildren.isNullOrEmpty().not())
            if (hasUrl) {
                listOfItems.add(
                    MenuItem(
                        name = it.name(),
                        url = it.url()?.trim(),
                        kind = it.kind(),
                        pathItem = pathItem,
                        children = listChildren
                    )
                )
            }
        }
        return listOfItems as ArrayList<MenuItem>
    }

    internal fun getFifthLevelMenu(
        menu: MutableList<Child3>?,
        path: String?
    ): ArrayList<MenuItem> {
        val listOfItems: MutableList<MenuItem> = mutableListOf()
        menu?.forEach {
            // At the deepest level there is no recursion, so only items with a non-empty URL are
            // kept, and they get null children.
            if (!it.url().isNullOrEmpty()) {
                listOfItems.add(
                    MenuItem(
                        name = it.name(),
                        url = it.url()?.trim(),
                        kind = it.kind(),
                        pathItem = getPathWithItem(it.name(), path),
                        children = null
                    )
                )
            }
        }
        return listOfItems as ArrayList<MenuItem>
    }

    /**
     * Example: name "Sale Items" under path "Women" formats to "Women_Sale Items", then trimming
     * and replacing spaces with hyphens gives "Women_Sale-Items". A null name with no path becomes
     * the text "null" through toString.
     */
    internal fun getPathWithItem(itemName: String?, itemPath: String? = null): String {
        var path = itemName
        if (itemPath != null) {
            path = String.format(MENU_PATH, itemPath, itemName) ?: itemName
        }
        return path.toString().trim().replace(' ', '-')
    }

}
