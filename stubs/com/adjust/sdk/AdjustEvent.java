// Stand-in for the Adjust attribution SDK's event (an ad service, not served).
package com.adjust.sdk;

public final class AdjustEvent {

    public final String eventToken;

    /**
     * No check of the token here, unlike the SDK.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
