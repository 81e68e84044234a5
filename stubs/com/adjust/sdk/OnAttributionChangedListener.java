// Stand-in for the Adjust attribution SDK's listener (an ad service, not served).
package com.adjust.sdk;

public interface OnAttributionChangedListener {

    void onAttributionChanged(AdjustAttribution attribution);
}
