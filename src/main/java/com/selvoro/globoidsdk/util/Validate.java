/*
 * Static helpers for connectivity and Facebook login checks, null assertions, and registration
 * checks on names, e-mails, passwords and version strings. Password checks run from empty, through
 * the length bounds, to character format. They report the first failure as a PasswordError, and
 * null means the password passed.
 */
package com.selvoro.globoidsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.AccessToken;
import com.selvoro.globoidsdk.model.Version;

import java.util.regex.Pattern;

public final class Validate {

    @SuppressWarnings("unused")
    public static boolean hasInternetConnection(Context applicationContext) {
        ConnectivityManager cm =
                (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which counts here as no connection.
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network and having one that is not connected both count as offline.
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    public static boolean isLoggedInFacebook(){
        // Any current Facebook token counts as logged in; expiry is not checked here.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void assertNotNull(Object object, String name) {
        if (object == null) {
            // The message names the argument, for example "Argument 'context' cannot be null".
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    // internal use

    private static final Pattern namePattern = Pattern.compile("^\\s*[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ?\\-']{2,}\\s[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ?\\-']{2,}[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ? \\-']*$");
    private static final String AT_LEAST_2_NONSPECIAL_CHARS = "[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ?\\-']{2,}";
    private static final String ONLY_NONSPECIAL_CHARS = "[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ? \\-']*";

    private static final String PASSWORD_PATTERN = "^[A-Za-z0-9\\s!\"#$%&‘()*+,,-_./:;<=>?@|\\\\{}\\[\\]]+";
    private static final String EMAIL_PATTERN = "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\b";
    private static final String NAME_PATTERN = "^\\s*" + AT_LEAST_2_NONSPECIAL_CHARS + "\\s" + AT_LEAST_2_NONSPECIAL_CHARS + ONLY_NONSPECIAL_CHARS + "$";

    public static final int PASSWORD_MAX_SIZE = 15;
    private static final int PASSWORD_MIN_SIZE = 8;

    private static final Pattern passwordPattern = Pattern.compile(PASSWORD_PATTERN);

    /**
     * A name needs two words of at least two allowed letters each, separated by one whitespace,
     * and more words may follow. "Ana Lu" passes, while "Ana" and "A Silva" fail.
     */
    public static boolean nameIsValidForRegistration(String name) {
        return name != null && namePattern.matcher(name).matches();
    }

    public static boolean emailIsValidForRegistration(String email) {
        Pattern emailPattern = Pattern.compile(EMAIL_PATTERN);
        return emailPattern.matcher(email).matches();
    }

    public enum PasswordError {
        INVALID_FORMAT, LESS_THAN_MIN_SIZE, GREATER_THAN_MAX_SIZE, EMPTY_PASSWORD
    }

    public static PasswordError passwordFormat(String password) {
        if (password == null || password.length() == 0) {
            return PasswordError.EMPTY_PASSWORD;
        }

        if (password.length() < PASSWORD_MIN_SIZE) {
            return PasswordError.LESS_THAN_MIN_SIZE;
        }

        // The upper bound is exclusive: lengths 8 to 14 pass, and a 15-character password already
        // gives GREATER_THAN_MAX_SIZE.
        if (password.length() >= PASSWORD_MAX_SIZE) {
            return PasswordError.GREATER_THAN_MAX_SIZE;
        }

        if (!passwordPattern.matcher(password).matches()) {
            return PasswordError.INVALID_FORMAT;
        }
        
        // Null signals that every check passed.
        return null;
    }

    public static boolean versionAIsGreaterThanB(String versionA, String versionB) throws Version.InvalidVersionFormatException {
        // Parsing either string may throw the declared InvalidVersionFormatException before any
        // comparison happens.
        Version a = Version.parseVersion(versionA);
        Version b = Version.parseVersion(versionB);

        return a.isGreatherThan(b);
    }
}
