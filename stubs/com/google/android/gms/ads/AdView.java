// Stand-in for the ads SDK's banner view. No ad server is reached: the view is a plain placeholder
// that the layouts size and colour, and loadAd asks for nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
