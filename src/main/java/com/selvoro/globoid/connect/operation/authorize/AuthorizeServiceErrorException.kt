package com.selvoro.globoid.connect.operation.authorize

/** The authorize API refused with a status (e.g. UNAUTHORIZED): an answer, not a failure. */
class AuthorizeServiceErrorException(val authorizeStatus: AuthorizeStatus) :
    Exception("authorize: $authorizeStatus")
