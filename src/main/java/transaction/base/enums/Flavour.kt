/*
 * Pairs each of six providers with a string name; it includes BEH_PARDAKHT, which PSP lacks.
 */
package transaction.base.enums

enum class Flavour(val pspName : String) {
    PARSIAN("parsian"),
    FANAVA("fanava"),
    PARDAKHT_NOVIN("pardakhtNovin"),
    SADAD("sadad"),
    SEPEHR("sepehr"),
    BEH_PARDAKHT("behPardakht")
}
