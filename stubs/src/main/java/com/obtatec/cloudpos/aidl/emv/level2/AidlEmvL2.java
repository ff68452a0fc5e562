/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.obtatec.cloudpos.aidl.emv.AidlCheckCardListener;

public interface AidlEmvL2 extends IInterface {

    void cancelCheckCard() throws RemoteException;

    void checkCard(boolean supportMag, boolean supportIC, boolean supportRF, int timeout, AidlCheckCardListener listener) throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlEmvL2 {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlEmvL2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlEmvL2 ? (AidlEmvL2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
