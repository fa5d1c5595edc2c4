/*
 * Immutable holder of an expedient's name, description and campaign text.
 */
package es.braratra.sdosproject.model

class ExpedientListVo(
        val name: String,
        val description: String,
        val campaign : String
) {
}
