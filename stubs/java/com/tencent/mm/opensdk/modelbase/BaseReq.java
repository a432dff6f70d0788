// Stand-in for the messaging app's open SDK request base (a billing service; SDK not served by any registry).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
