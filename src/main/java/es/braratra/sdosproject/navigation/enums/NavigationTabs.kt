/*
 * Sections a navigation request can target, each mapped to one NavigationState.
 */
package es.braratra.sdosproject.navigation.enums

enum class NavigationTabs {
    DASHBOARD, SINGLEREQUEST, RURALDEVELOPMENT, TRANSFER
}
