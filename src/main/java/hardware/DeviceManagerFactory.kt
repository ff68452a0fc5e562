/*
 * Maps each BinderType to the raw IBinder from the matching getter on a nullable service. A null
 * receiver or a RemoteException yields null, so callers must handle a missing binder.
 */
package hardware

import android.os.IBinder
import android.os.RemoteException
import com.obtatec.cloudpos.aidl.AidlDeviceService

fun AidlDeviceService?.getDeviceService(type: BinderType): IBinder? {
    var device: IBinder? = null
    this?.let {
        try {
            // The when is exhaustive over the sealed class, so adding a BinderType subclass stops
            // compilation until it gets a branch here.
            device = when (type) {
                BinderType.SystemService -> it.systemService
                is BinderType.PinPad -> it.getPinPad(type.v)
                BinderType.LED -> it.led
                BinderType.Printer -> it.printer
                BinderType.Buzzer -> it.buzzer
                BinderType.CheckCard -> it.insertCardReader
                BinderType.RFCardReader -> it.rfidReader
                is BinderType.PSAMReader -> it.getPSAMReader(type.v)
                is BinderType.SerialPort -> it.getSerialPort(type.v)
                BinderType.CPUCard -> it.getCPUCard()
                BinderType.Pedestal -> it.pedestal
                BinderType.Camera -> it.cameraManager
                BinderType.MagCard -> it.magCardReader
                BinderType.EmvCard -> it.l2Emv
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    return device
}
