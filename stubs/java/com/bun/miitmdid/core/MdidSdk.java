// Stand-in for MSA (OAID) SDK: records and logs its calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;

import java.util.concurrent.atomic.AtomicInteger;

public class MdidSdk {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final AtomicInteger initCalls = new AtomicInteger();

    public int InitSdk(Context context, IIdentifierListener listener) {
        initCalls.incrementAndGet();
        Log.d("MdidSdk", "InitSdk: no OAID provider on this host");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
