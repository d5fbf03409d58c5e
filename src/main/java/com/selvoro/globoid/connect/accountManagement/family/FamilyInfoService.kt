/*
 * Declares the single call that starts a family-info lookup, with results sent to callbacks.
 */
package com.selvoro.globoid.connect.accountManagement.family

internal interface FamilyInfoService {
    fun getFamilyInfo(familyInfoResult: FamilyInfoResult)
}
