// Stand-in for the Wandoujia SDK's LoginFinishType (not the real SDK).
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
	LOGIN, CANCEL
}
