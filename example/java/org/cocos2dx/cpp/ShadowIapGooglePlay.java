/*
 * Replaces IapGooglePlay's static native callbacks in Robolectric runs that name it in
 * @Config(shadows = ...). RequestProductSuccess, PurchaseSuccess and PurchaseFailed each print
 * their call and append it to received, which tests read to see what the C++ side would have been
 * told.
 */
package org.cocos2dx.cpp;

import org.IapGooglePlay;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's C++ side of IapGooglePlay's native callbacks: prints and keeps each one it receives.
 */
@Implements(IapGooglePlay.class)
public class ShadowIapGooglePlay {
    /**
     * Shared across tests that use this shadow, and nothing in this class empties it;
     * IapGooglePlayTest clears it before each test.
     */
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void RequestProductSuccess() {
        receive("RequestProductSuccess()");
    }

    @Implementation
    protected static void PurchaseSuccess(String identifier, String orderID, String resultJson) {
        receive("PurchaseSuccess(" + identifier + ", " + orderID + ", " + resultJson + ")");
    }

    @Implementation
    protected static void PurchaseFailed(String identifier, String errorDescription) {
        receive("PurchaseFailed(" + identifier + ", " + errorDescription + ")");
    }

    /**
     * Entries read as Name(arg, arg); a null argument is printed as "null" by string
     * concatenation.
     */
    private static void receive(String callback) {
        System.out.println("native " + callback);
        received.add(callback);
    }
}
