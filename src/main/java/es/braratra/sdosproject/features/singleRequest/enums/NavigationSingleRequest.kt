/*
 * Four menu choices that the fragment's buttons pass to navigateTo.
 */
package es.braratra.sdosproject.features.singleRequest.enums

enum class NavigationSingleRequest {
    SINGLEREQUEST,
    BASICPAYMENTRIGHTS,
    ALLEGATIONS,
    MONITORING
}
