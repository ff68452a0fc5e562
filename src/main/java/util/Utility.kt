/*
 * Defines logPos, which ignores its message argument and returns an empty string.
 */
package util

fun logPos(message: String) : String = ""
