/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.pinpad.GetPinListener
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GetPinListener extends IInterface {

    void onInputKey(int len, String pin) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onConfirmInput(byte[] pinBlock) throws RemoteException;

    void onCancelKeyPress() throws RemoteException;

    void onStopGetPin() throws RemoteException;

    void onTimeout() throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements GetPinListener {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.pinpad.GetPinListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GetPinListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof GetPinListener ? (GetPinListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
