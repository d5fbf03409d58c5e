/*
 * Base callback for a family-info lookup. Each hook does nothing by default, so a subclass
 * overrides only the outcomes it handles.
 */
package com.selvoro.globoid.connect.accountManagement.family

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyMemberInfo
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyOwnerInfo

internal abstract class FamilyInfoResult {
    open fun onNoFamilyResult() { /* no implementation */ }
    open fun onFamilyMemberResult(memberInfo: FamilyMemberInfo) { /* no implementation */ }
    open fun onFamilyOwnerResult(ownerInfo: FamilyOwnerInfo) { /* no implementation */ }
    /**
     * FamilyInfoServiceImpl sends failures from either of its fetch steps here.
     */
    open fun onError(error: Throwable) { /* no implementation */ }
}
