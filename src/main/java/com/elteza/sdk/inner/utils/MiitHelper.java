package com.elteza.sdk.inner.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID and hands it to the updater when one comes back.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        int code = new MdidSdk().InitSdk(context, this);
        Log.e("MiitHelper", "InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean support, IdSupplier supplier) {
        if (supplier != null && updater != null) {
            updater.OnIdsAvalid(supplier.getOAID());
        }
    }
}
