/*
 * Holds a reflected method and its arguments so that a call recorded before the SDK client exists
 * can be replayed on it later. invoke passes failures to the proxy client's onCrash, except for
 * one method name.
 */
package com.vivo.unionsdk.task.queue;

import strings.StringDecoder;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodCall {
    private Method method;
    private Object[] args;

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            method.invoke(target, args);
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 224), StringDecoder.decrypt2(new byte[]{}, 60) + method.getName());
        } catch (Throwable e) {
            String msg = StringDecoder.decrypt2(new byte[]{}, 220) + method.getName();
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 114), msg);
            String methodName = method.getName();
            // Failures of the method whose name equals the decoded constant are only logged, never
            // passed to onCrash.
            if (!StringDecoder.decrypt2(new byte[]{}, 0).equals(methodName)) {
                SdkInitManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
