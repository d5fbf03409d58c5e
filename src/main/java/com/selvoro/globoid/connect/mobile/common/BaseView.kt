package com.selvoro.globoid.connect.mobile.common

/**
 * Base contract for every MVP view.
 *
 * Following the MVP convention, every view reference a [presenter] object, responsible for
 * handling the view business logic, and sending back the data to the presenter, through [presenter]
 *
 */
interface BaseView<T> {
    /**
     * The view's presenter, typed per view so each view pairs with its own presenter contract.
     */
    var presenter: T?
}
