/*
 * Carries a SendInviteError describing why sending an invite failed.
 */
package com.selvoro.globoid.connect.accountManagement.family.exception

import com.selvoro.globoid.connect.accountManagement.family.response.SendInviteError

class SendInviteErrorException(var error: SendInviteError) : Exception()
