/*
 * Maps HTTP status codes from an e-mail lookup to one of three outcomes.
 */
package com.selvoro.globoidsdk.util;

public enum EmailValidationResponse {
    USER_NOT_FOUND(404),
    FORBIDDEN_EMAIL(403),
    REGISTERED_USER(200);

    private final int status;

    EmailValidationResponse(int status) {
        this.status = status;
    }

    /**
     * Searches the constants one by one: 403 yields FORBIDDEN_EMAIL, while any other code, such as
     * 500, throws IllegalArgumentException instead of returning null.
     */
    public static EmailValidationResponse getResponse(int status) {
        for (EmailValidationResponse response : EmailValidationResponse.values()) {
            if (response.status == status) {
                return response;
            }
        }

        throw new IllegalArgumentException("E-mail not found.");
    }
}
