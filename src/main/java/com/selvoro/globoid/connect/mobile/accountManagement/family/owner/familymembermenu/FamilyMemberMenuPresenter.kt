/*
 * Drives the member menu: start titles the dialog with the member's name and offers member options
 * when the invite is accepted, or titles it with the email and offers pending invite options
 * otherwise. Each publish method sends one fixed hit event type to the shared EventBus publisher,
 * one per menu action.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem

class FamilyMemberMenuPresenter(
    private val view: FamilyMemberMenuContracts.View
) : FamilyMemberMenuContracts.Presenter {

    override fun start(member: FamilyMemberItem) {
        if (member.hasAcceptedInvite) {
            view.setDialogTitle(member.name)
            view.showMemberMenuOptions()
        } else {
            view.setDialogTitle(member.email)
            view.showMemberWithPendingInviteMenuOptions()
        }
    }

    override fun publishHitEventFamilyOwnerRemoveMember() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER)
    }

    override fun publishHitEventFamilyOwnerResendInvite() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE)
    }

    override fun publishHitEventFamilyOwnerCancelInvite() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE)
    }
}
