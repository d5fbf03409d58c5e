/*
 * Lists user interaction events as enum constants with fixed string values. Many values start with
 * the screen or flow the action happens in, such as "sign-in-options", which is also a
 * ScreenViewEventType value. Others differ from the screen's string, like "sign-in-password"
 * against "sign-in-with-password".
 */
package com.selvoro.globoid.connect.analytics.events.types

/**
 * Some values separate that prefix from the action with "_" and others use only hyphens, as in
 * "provisioning-required_retry-authorization" and "provisioning-required-sign-out". Code that
 * splits a value on "_" must allow for both forms.
 */
enum class HitEventType(val value: String) {
    SIGN_IN_OPTIONS_AUTHENTICATE_WITH_CODE("sign-in-options_authenticate-with-code"),
    SIGN_IN_OPTIONS_AUTHENTICATE_WITH_PASSWORD("sign-in-options_authenticate-with-password"),
    SIGN_IN_PASSWORD_SUBMIT("sign-in-password_submit"),
    SIGN_IN_PASSWORD_BIRTHDATE_CONTINUE("sign-in-password-birthdate_continue"),
    SIGN_UP_PASSWORD_STEP1_CONTINUE("sign-up-password-step1_continue"),
    SIGN_UP_PASSWORD_STEP2_CONTINUE("sign-up-password-step2_continue"),
    SIGN_UP_PASSWORD_STEP3_SHOW_PRIVACY_POLICY("sign-up-password-step3_show-privacy-policy"),
    SIGN_UP_PASSWORD_STEP3_SHOW_TERMS_OF_USE("sign-up-password-step3_show-terms-of-use"),
    SIGN_UP_PASSWORD_STEP3_DONT_ACCEPT_AND_CANCEL("sign-up-password-step3_dont-accept-and-cancel"),
    SIGN_UP_PASSWORD_STEP3_ACCEPT_AND_FINISH("sign-up-password-step3_accept-and-finish"),
    PROVISIONING_REQUIRED_RETRY_AUTHORIZATION("provisioning-required_retry-authorization"),
    PROVISIONING_REQUIRED_SIGN_OUT("provisioning-required-sign-out"),
    /**
     * These three values carry no screen prefix.
     */
    FACEBOOK_SIGN_IN("facebook-sign-in"),
    GOOGLE_SIGN_IN("google-sign-in"),
    APPLE_SIGN_IN("apple-sign-in"),
    /**
     * Account-management values use hyphens only, with no "_" between area and action.
     */
    ACCOUNT_MANAGEMENT_CHANGE_PASSWORD_SAVE_NEW_PASSWORD("account-management-change-password-save-new-password"),
    ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY("account-management-family-member-leave-family"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER("account-management-family-owner-remove-member"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE("account-management-family-owner-resend-invite"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE("account-management-family-owner-cancel-invite"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_ADD_MEMBER("account-management-family-owner-add-member"),
    ACCOUNT_MANAGEMENT_SESSIONS_END_SESSION("account-management-sessions-end-session"),
    ACCOUNT_MANAGEMENT_SESSIONS_END_ALL_SESSIONS("account-management-sessions-end-all-sessions"),
    ACCOUNT_MANAGEMENT_FAMILY_MEMBER_SHOW_PRODUCTS("account-management-family-member-show-products"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_SHOW_PRODUCTS("account-management-family-owner-show-products"),


    AUTO_ACTIVATE_DEVICE_TV("auto-activate-device_tv"),
    /**
     * Constant names here don't map mechanically onto values: this one gives
     * "auto-activate-device_search_again", with "device" added and underscores inside the action.
     */
    AUTO_ACTIVATE_SEARCH_AGAIN("auto-activate-device_search_again"),
    AUTO_ACTIVATE_DEVICE_MANUAL_ACTIVATION("auto-activate-device_manual-activation"),
    AUTO_ACTIVATE_DEVICE_TV_NOT_FOUND("auto-activate-device_tv-not-found"),
    AUTO_ACTIVATE_CODE_DEVICE_TV_NOT_FOUND("auto-activate-code_device_tv-not-found"),

    /**
     * Creating and deleting a kid profile each have an opening entry and a submit entry, while
     * editing has only a submit entry.
     */
    ACCOUNT_CHOOSER_CREATE_KID_PROFILE("account-chooser-create-kid-profile"),
    ACCOUNT_CHOOSER_SUBMIT_CREATE_KID_PROFILE("account-chooser-submit-create-kid-profile"),
    ACCOUNT_CHOOSER_SUBMIT_EDIT_KID_PROFILE("account-chooser-submit-edit-kid-profile"),
    ACCOUNT_CHOOSER_DELETE_KID_PROFILE("account-chooser-delete-kid-profile"),
    ACCOUNT_CHOOSER_SUBMIT_DELETE_KID_PROFILE("account-chooser-submit-delete-kid-profile"),
}
