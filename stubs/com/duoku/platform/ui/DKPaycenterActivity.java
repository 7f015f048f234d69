// Stand-in for the Baidu Duoku SDK's DKPaycenterActivity (not the real SDK): its pay page.
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
