// Stand-in for the Qihoo 360 SDK's ContainerActivity (not the real SDK): Matrix answers for it.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
