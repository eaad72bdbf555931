/* Stand-in for the ads SDK's native ad: the texts that the ad manager's stand-in gives it. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private final String headline, body, callToAction;

    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
