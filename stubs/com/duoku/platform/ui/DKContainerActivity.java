// Stand-in for the Baidu Duoku SDK's DKContainerActivity (not the real SDK): its login page.
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
