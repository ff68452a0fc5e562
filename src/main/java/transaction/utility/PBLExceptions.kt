/*
 * Exception subclass that holds only its message.
 */
package transaction.utility

class PBLExceptions(message: String) : Exception(message)
