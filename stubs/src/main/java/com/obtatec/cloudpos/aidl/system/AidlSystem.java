/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.system.AidlSystem
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlSystem extends IInterface {

    String getModel() throws RemoteException;

    String getRomVersion() throws RemoteException;

    String getAndroidOsVersion() throws RemoteException;

    String getSerialNo() throws RemoteException;

    boolean enableDropDownMenu(boolean enable) throws RemoteException;

    boolean enableHomeButton(boolean enable) throws RemoteException;

    boolean enableRecentAppButton(boolean enable) throws RemoteException;

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlSystem {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.system.AidlSystem";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSystem asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlSystem ? (AidlSystem) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
