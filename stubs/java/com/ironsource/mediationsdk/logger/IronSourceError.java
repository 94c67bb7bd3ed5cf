/*
 * Stand-in for the IronSource SDK (an ad service, not rebuilt here): an error with its code
 * (508: the SDK was not initialised).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;

    public IronSourceError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
