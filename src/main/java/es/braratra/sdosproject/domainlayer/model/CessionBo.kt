/*
 * Carries twelve String fields that, unlike the other model classes here, are declared var, so
 * anyone holding a reference can reassign them after construction.
 */
package es.braratra.sdosproject.domainlayer.model

class CessionBo(
        var type: String,
        var subtype: String,
        var dsSubType: String,
        var numCampaign: String,
        var idSolicitude: String,
        var dniTransferor: String,
        var nameTransferor: String,
        var dniAssignee: String,
        var nameAssignee: String,
        var typeTransferor: String,
        var typeAssignee: String,
        var lgIsMoreAssignee: String)
