// Stand-in for Google Mobile Ads' AdMob adapter: only names the network that request extras are for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
