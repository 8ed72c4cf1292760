// Stand-in for the AVLoadingIndicatorView library, which no registry here serves. SplashActivity
// only declares a field of this type, so a plain View is enough.
package com.wang.avi;

import android.content.Context;
import android.view.View;

/**
 * A blank View here, where the library's view draws an animated loading indicator.
 */
public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }
}
