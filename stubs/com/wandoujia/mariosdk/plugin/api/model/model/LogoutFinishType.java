// Stand-in for the Wandoujia SDK's LogoutFinishType (not the real SDK).
package com.wandoujia.mariosdk.plugin.api.model.model;

public class LogoutFinishType {
}
