// Stand-in for the Adjust attribution SDK's log level (an ad service, not served).
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only WARN here; the SDK's enum has more levels.
     */
    WARN
}
