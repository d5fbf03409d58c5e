package com.selvoro.globoid.connect.operation.multiauthorize

import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus

/** The API refused but still named a status per service: an answer, not a failure. */
class MultiAuthorizeServiceErrorException(val authorizeStatusMap: Map<Int, AuthorizeStatus>) :
    Exception("multi-authorize: $authorizeStatusMap")
