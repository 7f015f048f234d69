// Stand-in for the Kugou (Kuyou) SDK's DynamicParamsProvider (not the real SDK).
package com.kuyou.platform.core.api.interfaces;

public interface DynamicParamsProvider {
	String createNewOrderId();

	String getExtension1();

	String getExtension2();

	String getRoleName();

	int getServerId();
}
