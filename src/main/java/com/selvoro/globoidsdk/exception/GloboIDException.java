/*
 * Carries an SDK failure together with an ErrorType, so callers can branch on the kind of error.
 * Every constructor ends in the three-argument one. Those without a message use an empty string,
 * and the message-only one files the error as ERROR_TYPE_UNKNOWN.
 */
package com.selvoro.globoidsdk.exception;

import com.selvoro.globoidsdk.model.ErrorType;

public class GloboIDException extends Exception {

    /**
     * Shared ready-made instances for common failures, each created once when the class loads.
     */
    public static final GloboIDException NO_INTERNET_EXCEPTION = new GloboIDException("No internet connection", ErrorType.ERROR_TYPE_NOINTERNET);
    public static final GloboIDException UNEXPECTED_CONNECTION_ERROR = new GloboIDException("Erro inesperado na conex\u00e3o", ErrorType.ERROR_TYPE_CONNECTION_FAILED);
    public static final GloboIDException SERVICE_ID_IS_NULL = new GloboIDException("ServiceID is null", ErrorType.ERROR_TYPE_NO_SERVICE_ID);
    private final ErrorType type;

    public GloboIDException(ErrorType type) {
        this("", type);
    }

    public GloboIDException(ErrorType type, Throwable throwable) {
        this("", type, throwable);
    }

    public GloboIDException(String message) {
        this(message, ErrorType.ERROR_TYPE_UNKNOWN);
    }

    public GloboIDException(String message, ErrorType type) {
        this(message, type, null);
    }

    public GloboIDException(String message, ErrorType type, Throwable throwable) {
        super(message, throwable);
        this.type = type;
    }

    public ErrorType getType(){
        return type;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
