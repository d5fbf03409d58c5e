/*
 * Receives getUserAttributes results: either the attribute list from the service or the exception
 * that stopped the request.
 */
package com.selvoro.globoidsdk;

import com.selvoro.globoidsdk.model.GloboIDUserAttribute;

import java.util.List;

public interface GloboUserAttributesCallback {
    void onFailure(Exception exception);

    void onGotUserAttributes(List<GloboIDUserAttribute> listUserAttributes);
}
