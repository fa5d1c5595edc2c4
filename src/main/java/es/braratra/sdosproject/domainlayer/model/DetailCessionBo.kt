/*
 * Holds seven read-only strings plus lAssignmentsDetailBean, typed as a read-only List of
 * ListDetailCessionBo entries.
 */
package es.braratra.sdosproject.domainlayer.model

class DetailCessionBo(
        val type: String,
        val subType: String,
        val dsSubType: String,
        val idSolicitude: String,
        val dsState: String,
        val dsEntity: String,
        val fhRegistry: String,
        val lAssignmentsDetailBean: List<ListDetailCessionBo>
)
