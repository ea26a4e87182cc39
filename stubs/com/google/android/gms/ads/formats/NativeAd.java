// Stand-in for Google Mobile Ads (old API): a native ad's parts. Only a filled ad has them, and
// none is ever filled.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
