package com.selvoro.globoid.connect.operation.authorize

import com.selvoro.globoid.connect.operation.CachedOperationData

/** Authorization status of one service, kept for 15 minutes. */
internal class CachedAuthorizeStatus(status: AuthorizeStatus) :
    CachedOperationData<AuthorizeStatus>(status, 15)
