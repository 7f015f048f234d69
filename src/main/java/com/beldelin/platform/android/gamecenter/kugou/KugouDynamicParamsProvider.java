/*
 * Supplies the KYPlatform SDK with values it requests during a recharge, reading and writing the
 * kugou stub's shared fields. createNewOrderId blocks on a server order request and stores the
 * result in stub.orderId, which getExtension1 and the recharge-success event later reuse.
 */
package com.beldelin.platform.android.gamecenter.kugou;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;

import org.json.JSONException;
import org.json.JSONObject;

final class KugouDynamicParamsProvider implements DynamicParamsProvider {
    private BeldelinProxyStubImpl4kugou stub;

    KugouDynamicParamsProvider(BeldelinProxyStubImpl4kugou stub) {
        this.stub = stub;
    }

    public final String createNewOrderId() {
        BeldelinToastUtil.showProgressDialog(stub.mActivity, "", "加载中……");
        BeldelinDataEntity entity = Beldelin.getOrder("kugou");
        BeldelinToastUtil.hideProgressDialog();
        // A null entity is treated as failure with code -1 and a fixed message, so the success
        // branch below never reads from it.
        int retCode = entity == null ? -1 : entity.getRetCode();
        String retMsg = entity == null ? "生成订单失败，请稍后再试" : entity.getRetMsg();
        if (retCode == 0) {
            try {
                JSONObject json = BeldelinUtil.parseJson(entity.getData());
                stub.orderId = json.getString("order_id");
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(stub.mActivity, "生成订单失败，请稍后再试");
                stub.orderId = "";
            }
        } else {
            BeldelinToastUtil.showMessage(stub.mActivity, retMsg);
            // Failures leave an empty order id, which getExtension1 also returns until the next
            // successful request.
            stub.orderId = "";
        }
        return stub.orderId;
    }

    public final String getExtension1() {
        return stub.orderId;
    }

    public final String getExtension2() {
        return Beldelin.PRODUCT_ID;
    }

    public final String getRoleName() {
        // When roleInfo has no role name, this falls back to the logged-in user's id, then to an
        // empty string if no user entity is set.
        String roleName = stub.proxy.roleInfo.getString("roleName");
        if (roleName == null) {
            if (Beldelin.BELDELIN_USER_ENTITY == null) {
                roleName = "";
            } else {
                roleName = Beldelin.BELDELIN_USER_ENTITY.getUserId();
            }
        }
        BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "roleName:" + roleName);
        return roleName;
    }

    public final int getServerId() {
        // Lookup order is the metadata key first, then serverId in roleInfo, then 1 when neither
        // is present.
        return stub.proxy.getMetaData().containsKey("Beldelin.kugou.serverId")
                ? stub.proxy.getMetaData().getInt("Beldelin.kugou.serverId")
                : stub.proxy.roleInfo.containsKey("serverId") ? stub.proxy.roleInfo.getInt("serverId") : 1;
    }
}
