/*
 * Lists error kinds as enum constants, each carrying a fixed lowercase, hyphen-separated string in
 * value. Every string but the last ends in "-error". Many are the value of a same-named
 * OperationEventType or SuccessEventType entry with that suffix added, so ACTIVATE_DEVICE's
 * "activate-device" becomes "activate-device-error" here.
 */
package com.selvoro.globoid.connect.analytics.events.types

/**
 * The constant name and value differ in form, so Kotlin's valueOf("activate-device-error") throws
 * IllegalArgumentException, and finding a constant from its string needs a search over entries
 * comparing value. Nothing makes values unique, so keep each one distinct for such a search to
 * stay unambiguous.
 */
enum class ErrorEventType(val value: String) {
    ACTIVATE_DEVICE_ERROR("activate-device-error"),
    AUTO_ACTIVATE_DEVICE_ERROR("auto-activate-device-error"),
    REQUEST_USER_DATA_ERROR("request-user-data-error"),
    PROVISION_ERROR("provision-error"),
    SIGN_IN_WITH_EXTERNAL_USER_AGENT_ERROR("sign-in-with-external-user-agent-error"),
    SIGN_UP_WITH_EXTERNAL_USER_AGENT_ERROR("sign-up-with-external-user-agent-error"),
    AUTHENTICATE_ERROR("authenticate-error"),
    AUTHORIZE_ERROR("authorize-error"),
    MULTI_AUTHORIZE_ERROR("multi-authorize-error"),
    PERFORM_ACTION_ERROR("perform-action-error"),
    USER_INFO_ERROR("user-info-error"),
    STORED_USER_INFO_ERROR("stored-user-info-error"),
    SIGN_OUT_ERROR("sign-out-error"),
    UPDATE_USER_ERROR("update-user-error"),
    /**
     * The value spells this prefix "auth-z", matching "auth-z-authorize" in OperationEventType and
     * SuccessEventType.
     */
    AUTHZ_AUTHORIZE_ERROR("auth-z-authorize-error"),
    GET_USER_ATTRIBUTES_ERROR("get-user-attributes-error"),
    SAVE_USER_ATTRIBUTE_ERROR("save-user-attribute-error"),
    /**
     * These four field checks have no same-named entry in OperationEventType or SuccessEventType.
     */
    EMAIL_VALIDATION_ERROR("email-validation-error"),
    NAME_VALIDATION_ERROR("name-validation-error"),
    PASSWORD_VALIDATION_ERROR("password-validation-error"),
    BIRTHDATE_VALIDATION_ERROR("birthdate-validation-error"),
    FETCH_PRIVACY_POLICY_ERROR("fetch-privacy-policy-error"),
    FETCH_TERMS_OF_USE_ERROR("fetch-terms-of-use-error"),
    /**
     * HTTP_REQUEST_ERROR through BROWSER_ERROR likewise have no counterpart in those two enums.
     */
    HTTP_REQUEST_ERROR("http-request-error"),
    O_AUTH_ERROR("o-auth-error"),
    SERVICE_RESOLUTION_ERROR("service-resolution-error"),
    METRICS_ERROR("metrics-error"),
    BROWSER_ERROR("browser-error"),
    /**
     * Each account-management value here is the matching OperationEventType string plus "-error",
     * including the two validation entries at the end of the group.
     */
    ACCOUNT_MANAGEMENT_FETCH_ACCOUNT_INFO_ERROR("account-management-fetch-account-info-error"),
    ACCOUNT_MANAGEMENT_CHANGE_PASSWORD_ERROR("account-management-change-password-error"),
    ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_ACCOUNTS_ERROR("account-management-fetch-associated-accounts-error"),
    ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_FAMILY_ERROR("account-management-family-member-leave-family-error"),
    ACCOUNT_MANAGEMENT_FAMILY_MEMBER_FETCH_MEMBER_INFO_ERROR("account-management-family-member-fetch-member-info-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_FETCH_OWNER_INFO_ERROR("account-management-family-owner-fetch-owner-info-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_CANCEL_INVITE_ERROR("account-management-family-owner-cancel-invite-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_RESEND_INVITE_ERROR("account-management-family-owner-resend-invite-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_ERROR("account-management-family-owner-remove-member-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_SEND_INVITE_ERROR("account-management-family-owner-send-invite-error"),
    ACCOUNT_MANAGEMENT_FAMILY_FETCH_MEMBERSHIP_STATUS_ERROR("account-management-family-fetch-membership-status-error"),
    ACCOUNT_MANAGEMENT_FETCH_ASSOCIATED_PROVIDERS_ERROR("account-management-fetch-associated-providers-error"),
    ACCOUNT_MANAGEMENT_FETCH_SESSIONS_ERROR("account-management-fetch-sessions-error"),
    ACCOUNT_MANAGEMENT_END_SESSION_ERROR("account-management-end-session-error"),
    ACCOUNT_MANAGEMENT_END_ALL_SESSIONS_ERROR("account-management-end-all-sessions-error"),
    ACCOUNT_MANAGEMENT_FAMILY_OWNER_REMOVE_MEMBER_VALIDATION_ERROR("account-management-family-owner-remove-member-validation-error"),
    ACCOUNT_MANAGEMENT_FAMILY_MEMBER_LEAVE_VALIDATION_ERROR("account-management-family-member-leave-validation-error"),

    /**
     * The create and edit kid-profile groups each name the same three fields: name, birthdate and
     * gender.
     */
    ACCOUNT_CHOOSER_CREATE_KID_PROFILE_NAME_VALIDATION_ERROR("account-chooser-create-kid-profile-name-validation-error"),
    ACCOUNT_CHOOSER_CREATE_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR("account-chooser-create-kid-profile-birthdate-validation-error"),
    ACCOUNT_CHOOSER_CREATE_KID_PROFILE_GENDER_VALIDATION_ERROR("account-chooser-create-kid-profile-gender-validation-error"),

    ACCOUNT_CHOOSER_EDIT_KID_PROFILE_NAME_VALIDATION_ERROR("account-chooser-edit-kid-profile-name-validation-error"),
    ACCOUNT_CHOOSER_EDIT_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR("account-chooser-edit-kid-profile-birthdate-validation-error"),
    ACCOUNT_CHOOSER_EDIT_KID_PROFILE_GENDER_VALIDATION_ERROR("account-chooser-edit-kid-profile-gender-validation-error"),

    /**
     * Each of these kid and entitlement entries is a same-named OperationEventType entry with
     * "_ERROR" appended and "-error" added to its string.
     */
    GET_USER_ENTITLEMENTS_ERROR("get-user-entitlements-error"),
    LIST_KIDS_ERROR("list-kids-error"),
    CREATE_KID_ERROR("create-kid-error"),
    UPDATE_KID_ERROR("update-kid-error"),
    DELETE_KID_ERROR("delete-kid-error"),
    AUTH_KID_ERROR("auth-kid-error"),
    REVALIDATE_KID_ERROR("revalidate-kid-error"),
    /**
     * This is the only value without the "-error" suffix; it equals "sign-in-with-glbid" in
     * OperationEventType and SuccessEventType, so a check on the string alone cannot tell it from
     * those entries.
     */
    SIGN_IN_WITH_GLBID("sign-in-with-glbid");
}
