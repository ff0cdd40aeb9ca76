// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): push text for offline members (not used by the stand-in).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
