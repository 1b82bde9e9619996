/*
 * Base for an SDK driven by application startup: subclasses receive attachBaseContext and
 * onCreate, then call onInitFinish, after which isInited reports true.
 */
package com.o.sdk.base;

import android.app.Application;
import android.content.Context;

public abstract class BaseSdk {

    protected boolean mIsInited = false;
    
    public abstract void attachBaseContext(Application app, Context base);
    public abstract void onCreate(Application app);
    public abstract int getPayType();

    public final boolean isInited() {
        return mIsInited;
    }
    
    /** 初始化已完成. */
    public final void onInitFinish() {
        mIsInited = true;
    }
}
