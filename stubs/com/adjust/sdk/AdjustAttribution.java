// Stand-in for the Adjust attribution SDK's attribution (an ad service, not served): an organic
// install.
package com.adjust.sdk;

public final class AdjustAttribution {

    /**
     * A fixed value here; in the Adjust SDK this comes from its server's answer.
     */
    public String campaign = "organic";
}
