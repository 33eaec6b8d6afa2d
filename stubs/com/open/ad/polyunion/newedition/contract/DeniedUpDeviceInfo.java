// Stand-in for the Cloooud (OpenAD) SDK's DeniedUpDeviceInfo: which device data the app keeps from the
// SDK; the app passes the defaults.
package com.open.ad.polyunion.newedition.contract;

public abstract class DeniedUpDeviceInfo {
}
