package com.qiyukf.basesdk.c.d;

import android.content.res.Resources;

public final class d {
    // dp to px
    public static int a(float dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
