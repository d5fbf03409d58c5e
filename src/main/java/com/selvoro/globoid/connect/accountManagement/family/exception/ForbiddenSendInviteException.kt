/*
 * Signals a forbidden invite send and carries the underlying throwable.
 */
package com.selvoro.globoid.connect.accountManagement.family.exception

class ForbiddenSendInviteException(val throwable: Throwable) : Exception()
