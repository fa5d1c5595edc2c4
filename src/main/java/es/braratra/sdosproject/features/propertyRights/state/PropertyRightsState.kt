/*
 * Sealed set of screen states the fragment reacts to: loading, an error, or a list of property
 * rights.
 */
package es.braratra.sdosproject.features.propertyRights.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.PropertyRightsVO

sealed class PropertyRightsState{
    object Loading: PropertyRightsState()
    class ShowError(val error:Error): PropertyRightsState()
    class ShowPropertyRightsList(val propertyRights:List<PropertyRightsVO>): PropertyRightsState()
}
