/*
 * Result callbacks. The default stan is fetched from DataBaseManager.getStan(false) on each call.
 */
package transaction.socket

import db.DataBaseManager

interface ISocketListener<T> {
    fun onSuccess(data: T)
    fun onFailure(code: String, message: String, trackingCode: String = "", stan: String = "${DataBaseManager.getStan(false)}")
    fun onTimeout(ex: Exception)
}
