/*
 * Holds the rows of a property-rights list as a sealed hierarchy: a year header, an empty-state
 * message, and three right records that share seven fields. The two lease kinds each add one name,
 * the holder or the owner. Each subclass passes a fixed AssigmentType constant to the base, so
 * type always matches the subclass and callers cannot set it.
 */
package es.braratra.sdosproject.model

import es.braratra.sdosproject.model.AssigmentType.*

sealed class PropertyRightsVO(val type : AssigmentType){
    class Year(var year : String): PropertyRightsVO(VIEW_TYPE_HEADER)
    class Empty(var title : String, var text:String) : PropertyRightsVO(VIEW_TYPE_EMPTY)
    // isExpanded is a var, so a row's expanded state can be toggled on the same instance. No field
    // has a default, so every value must be supplied.
    class Assignments (var isExpanded:Boolean, var originRight : String, var region: String, var numDer : String,
                       var typeDer: String, var nominalValue: String, var totalValue: String) : PropertyRightsVO(VIEW_TYPE_PROPERTY)
    class CededLease (var isExpanded:Boolean, var originRight : String, var region: String, var numDer : String,
                      var typeDer: String, var nominalValue: String, var totalValue: String, var nameHolder : String) : PropertyRightsVO(
        VIEW_TYPE_CEDED_LEASE)
    class AdquiredLease (var isExpanded:Boolean,var originRight : String, var region: String, var numDer : String,
                         var typeDer: String, var nominalValue: String, var totalValue: String, var nameOwner : String): PropertyRightsVO(
        VIEW_TYPE_ADQUIRED)
}
