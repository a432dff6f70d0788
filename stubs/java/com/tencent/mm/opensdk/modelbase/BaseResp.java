// Stand-in for the messaging app's open SDK response base (a billing service; SDK not served by any registry).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** 0 paid, -1 error, -2 user cancelled. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
