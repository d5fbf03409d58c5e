/*
 * Receives failures from saveUserAttribute; a successful save triggers no call.
 */
package com.selvoro.globoidsdk;

public interface GloboSaveUserAttributeCallback {
    void onFailure(Exception exception);
}
