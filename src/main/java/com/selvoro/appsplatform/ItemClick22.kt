/*
 * Function object forwarding an item URI to FeedBaseActivity.onItemClick.
 */
package com.selvoro.appsplatform

internal class ItemClick22(private val receiver: FeedBaseActivity) : (String) -> Unit {
    override operator fun invoke(uri: String) = receiver.onItemClick(uri)
}
