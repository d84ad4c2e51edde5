/*
 * Asks the device identifier SDK for the advertising id and hands it to a callback. requestOaid
 * starts the SDK with this object as the listener; the SDK later calls OnSupport, which reads the
 * id from the supplier and passes it to the callback given to the constructor.
 */
package com.seltalia.beans.app.manager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    public interface OaidCallback {
        void OnIdsAvalid(@NonNull String oaId);
    }

    private OaidCallback listener;

    public OaidHelper(OaidCallback listener) {
        this.listener = listener;
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier the callback never fires; isSupport is not checked, so whatever
        // getOAID returns is passed on.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        if (listener != null) {
            listener.OnIdsAvalid(oaid);
        }
    }

    public void requestOaid(Context context) {
        System.currentTimeMillis();
        int result = initSdk(context);
        System.currentTimeMillis();

        // Only the SDK's return code is logged here; the id itself arrives later through
        // OnSupport.
        Log.d(OaidHelper.class.getSimpleName(), "return value: " + String.valueOf(result));
    }

}
