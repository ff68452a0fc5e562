/*
 * Log-on request fields; date and time are read at construction unless the caller passes them.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class LogOnReqModel(
    val date:String=getISOCurrentDate(),
    val time: String=getISOCurrentTime(),
    val stan:String="1",
    val serialNumber:String="",
)
