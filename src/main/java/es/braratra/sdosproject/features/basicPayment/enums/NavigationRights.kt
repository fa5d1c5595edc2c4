/*
 * Lists the three rights screens that the assignment screen's buttons can ask to open.
 */
package es.braratra.sdosproject.features.basicPayment.enums

enum class NavigationRights {
    PROPERTYRIGHTS,
    ASSIGNEDRIGHTS,
    ACQUIREDRIGHTS
}
