/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.iccard.AidlICCard
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlICCard extends IInterface {

    boolean open() throws RemoteException;

    boolean close() throws RemoteException;

    boolean isExist() throws RemoteException;

    byte[] reset(int mode) throws RemoteException;

    byte[] apduComm(byte[] apdu) throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlICCard {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.iccard.AidlICCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlICCard asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlICCard ? (AidlICCard) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
