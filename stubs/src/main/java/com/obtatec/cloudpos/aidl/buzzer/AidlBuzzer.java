/*
 * Stands in for the POS device vendor's AIDL interface
 * com.obtatec.cloudpos.aidl.buzzer.AidlBuzzer
 * (the device service bound by action "obtatec_cloudpos_device_service"): AIDL-style, with only the
 * members the project calls. The stand-in service is com.android.obtatec.topusdkservice.service.DeviceService.
 */
package com.obtatec.cloudpos.aidl.buzzer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlBuzzer extends IInterface {

    /** The local binder: a service implements the interface by extending it. */
    abstract class Stub extends Binder implements AidlBuzzer {
        private static final String DESCRIPTOR = "com.obtatec.cloudpos.aidl.buzzer.AidlBuzzer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlBuzzer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlBuzzer ? (AidlBuzzer) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
