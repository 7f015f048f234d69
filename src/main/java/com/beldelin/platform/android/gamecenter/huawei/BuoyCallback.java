/*
 * Receives the buoy SDK's lifecycle events on behalf of the stub given to its constructor. Only a
 * successful init does anything: it shows the small window over the stub's current activity when
 * hwBuoy is set, and every other event is ignored.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import com.huawei.gamebox.buoy.sdk.IBuoyCallBack;

final class BuoyCallback implements IBuoyCallBack {
    private BeldelinProxyStubImpl4huawei owner;

    BuoyCallback(BeldelinProxyStubImpl4huawei outer) {
        owner = outer;
    }

    @Override
    public final void onInitStarted() {
    }

    @Override
    public final void onInitSuccessed() {
        // 在收到初始化成功回调后，调用showSmallWindow拉起灵动图标
        if (owner.hwBuoy != null) {
            owner.hwBuoy.showSamllWindow(owner.mActivity);
        }
    }

    @Override
    public final void onInitFailed(int errCode) {

    }

    @Override
    public final void onDestoryed() {

    }

    @Override
    public final void onShowSuccssed() {

    }

    @Override
    public final void onShowFailed(int errCode) {

    }

    @Override
    public final void onHidenSuccessed() {

    }

    @Override
    public final void onHidenFailed(int errCode) {

    }
}
