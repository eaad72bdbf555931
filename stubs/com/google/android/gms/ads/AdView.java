/* Stand-in for the ads SDK's banner view: an empty view. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
