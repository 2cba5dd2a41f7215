// Stand-in for the Google Mobile Ads SDK's banner view, which can't be had here: a plain, empty View.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
