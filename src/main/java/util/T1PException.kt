/*
 * An Exception subclass that only passes its message to the Exception constructor.
 */
package util

class T1PException(message: String) : Exception(message)
