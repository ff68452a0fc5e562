/*
 * Carries one flag that tells whether a log-on attempt completed.
 */
package transaction.pardakhtnovin.logOn.models

class PNLogOnResponseModel(val isLogOnCompleted: Boolean)
