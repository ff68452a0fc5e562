/*
 * Adds key-press count and keyboard-cancel callbacks to device result listeners.
 */
package hardware.pin

import hardware.IDeviceListener

interface IPinPadListener<T> : IDeviceListener<T> {
    fun onInputKey(len: Int, pin: String)
    fun onCancelKeyboard()
}
