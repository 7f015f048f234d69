/*
 * Finishes a KYPlatform login after the Beldelin server check. It closes the progress dialog
 * opened before thirdPartyLogin and shows the SDK welcome dialog on the UI thread only when the
 * code is 0. It then forwards the code, message and entity unchanged to the game's login listener,
 * whatever the code.
 */
package com.beldelin.platform.android.gamecenter.kugou;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.kuyou.platform.ui.api.KYPlatform;

final class BeldelinProxyStubImpl4kugouLoginCallback implements Beldelin.RegistListener {
    private BeldelinProxyStubImpl4kugou stub;
    private final Beldelin.LoginListener listener;

    BeldelinProxyStubImpl4kugouLoginCallback(BeldelinProxyStubImpl4kugou stub, Beldelin.LoginListener loginListener) {
        this.stub = stub;
        listener = loginListener;
    }

    @Override
    public final void onComplete(int code, String message, BeldelinEntity entity) {
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            stub.mActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    KYPlatform.showWelcomeDialog(stub.mActivity);
                }
            });
        }
        listener.onComplete(code, message, entity);
    }
}
