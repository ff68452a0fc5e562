/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.magcard.MagCardListener
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MagCardListener extends IInterface {

    void onSuccess(TrackData trackData) throws RemoteException;

    void onGetTrackFail() throws RemoteException;

    void onTimeout() throws RemoteException;

    void onCanceled() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements MagCardListener {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.magcard.MagCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MagCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof MagCardListener ? (MagCardListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
