/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.AidlDeviceService
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {

    IBinder getSystemService() throws RemoteException;

    IBinder getPinPad(int devid) throws RemoteException;

    IBinder getLed() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    IBinder getBuzzer() throws RemoteException;

    IBinder getInsertCardReader() throws RemoteException;

    IBinder getRfidReader() throws RemoteException;

    IBinder getPSAMReader(int devid) throws RemoteException;

    IBinder getSerialPort(int port) throws RemoteException;

    IBinder getCPUCard() throws RemoteException;

    IBinder getPedestal() throws RemoteException;

    IBinder getCameraManager() throws RemoteException;

    IBinder getMagCardReader() throws RemoteException;

    IBinder getL2Emv() throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlDeviceService ? (AidlDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
