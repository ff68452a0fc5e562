/*
 * Exception subclass that holds only a message and no other state.
 */
package transaction.utility

class PSPExceptions(message: String) : Exception(message)
