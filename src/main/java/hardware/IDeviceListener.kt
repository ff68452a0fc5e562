package hardware

/**
 * Callback for a device result, a timeout, or a failure message.
 */
interface IDeviceListener<T> {
   fun onSuccess(response : T )
   fun onTimeOut()
   fun onFailure(message :String)
}
