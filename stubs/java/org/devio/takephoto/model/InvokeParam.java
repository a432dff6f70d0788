// Stand-in for the TakePhoto library's deferred call (library not served by any registry).
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/** A call on the TakePhoto proxy, kept so it can run again once permissions are granted. */
public class InvokeParam {

    private final Object mProxy;
    private final Method mMethod;
    private final Object[] mArgs;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        mProxy = proxy;
        mMethod = method;
        mArgs = args;
    }

    public Object getProxy() {
        return mProxy;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getArgs() {
        return mArgs;
    }
}
