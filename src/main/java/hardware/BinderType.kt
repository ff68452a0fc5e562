/*
 * Lists the device services that getDeviceService can ask for. PinPad, PSAMReader and SerialPort
 * carry an index that is passed to the matching getter.
 */
package hardware

sealed class BinderType {
    object SystemService : BinderType()
    class PinPad(var v: Int):BinderType()
    object LED : BinderType()
    object Printer : BinderType()
    object Buzzer : BinderType()
    object CheckCard : BinderType()
    object RFCardReader : BinderType()
    class PSAMReader(val v: Int) : BinderType()
    class SerialPort(val v: Int) : BinderType()
    object CPUCard : BinderType()
    object Pedestal : BinderType()
    object Camera : BinderType()
    object MagCard: BinderType()
    object EmvCard: BinderType()

}
