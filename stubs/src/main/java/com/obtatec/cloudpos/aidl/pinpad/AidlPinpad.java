/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPinpad extends IInterface {

    boolean loadMainkey(int mainKeyIndex, byte[] key, byte[] checkValue) throws RemoteException;

    boolean loadWorkKey(int keyType, int mainKeyIndex, int workKeyIndex, byte[] key, byte[] checkValue) throws RemoteException;

    boolean loadEncryptMainkey(int tekIndex, int mainKeyIndex, byte[] key, byte[] checkValue) throws RemoteException;

    boolean loadTEK(int tekIndex, byte[] key, byte[] checkValue) throws RemoteException;

    void getPin(Bundle param, GetPinListener listener) throws RemoteException;

    void setPinKeyboardMode(int mode) throws RemoteException;

    void stopGetPin() throws RemoteException;

    int getMac(Bundle param, byte[] mac) throws RemoteException;

    int cryptByTdk(int workKeyIndex, int mode, byte[] data, byte[] iv, byte[] out) throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlPinpad {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.pinpad.AidlPinpad";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPinpad asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPinpad ? (AidlPinpad) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
