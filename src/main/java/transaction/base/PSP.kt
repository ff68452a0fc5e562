/*
 * Lists five payment service providers; the declaration order fixes each ordinal.
 */
package transaction.base

enum class PSP {
    PARSIAN,
    FANAVA,
    PARDAKHT_NOVIN,
    SADAD,
    SEPEHR
}
