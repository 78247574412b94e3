/*
 * Stand-in for Google Play services' Status (not available here): a status code and its message.
 * A code of 0 or less is a success.
 */
package com.google.android.gms.common.api;

public final class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null);
    public static final Status RESULT_INTERRUPTED = new Status(14, "Interrupted");
    public static final Status RESULT_TIMEOUT = new Status(15, "Timed out");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
