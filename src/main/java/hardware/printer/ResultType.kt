/*
 * Two-valued outcome flag: SUCCESS or ERROR, nothing else.
 */
package hardware.printer

@Suppress("EnumEntryName")
enum class ResultType {
    SUCCESS, ERROR
}
