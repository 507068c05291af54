// Stand-in written for this project: replaces Appnext's SDK entry point; there is nothing to set up.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
