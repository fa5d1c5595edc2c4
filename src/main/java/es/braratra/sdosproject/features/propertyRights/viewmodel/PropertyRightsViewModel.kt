/*
 * Loads the rights records for a campanya through RangeAssigmentUseCase and turns them into
 * PropertyRightsVO items for one of three pages, which it exposes through the state LiveData. The
 * caller sets tipolist, then calls getDataExpedient, which stores campanya, posts Loading and runs
 * the use case. The result goes either to handleAsiggmentRangeSuccess or to handleFailure, and
 * either one replaces Loading with a list state or an error state. The list it publishes is the
 * bucket that tipolist selects, with a Year or Empty item at its head.
 */
package es.braratra.sdosproject.features.propertyRights.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.BASIC_PAYMENT_PAGE_ADQUIRED
import es.braratra.sdosproject.constants.BASIC_PAYMENT_PAGE_CEDED
import es.braratra.sdosproject.constants.BASIC_PAYMENT_PAGE_PROPERTY
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo
import es.braratra.sdosproject.domainlayer.usecase.RangeAssigmentUseCase
import es.braratra.sdosproject.features.propertyRights.state.PropertyRightsState
import es.braratra.sdosproject.model.PropertyRightsVO
import org.koin.standalone.inject

class PropertyRightsViewModel: BaseViewModel() {

    /**
     * Koin resolves this lazily on first use.
     */
    private val getAssigmentRangeUseCase: RangeAssigmentUseCase by inject()
    /**
     * Only getDataExpedient sets this. If handleAsiggmentRangeSuccess reads it before that call,
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var campanya : String
    val state = MutableLiveData<PropertyRightsState>()
    /**
     * Selects which bucket handleAsiggmentRangeSuccess publishes. The handler reads it only when
     * the result arrives, so it must hold the page constant by then.
     */
    var tipolist = 0

    fun getDataExpedient(campanya:String){
        this.campanya = campanya
        getRange()
    }

    private fun getRange() {
        state.value = PropertyRightsState.Loading
        // The result's response sends an Error to handleFailure and the record list to
        // handleAsiggmentRangeSuccess.
        execute(getAssigmentRangeUseCase, campanya){
            it.response(::handleFailure, ::handleAsiggmentRangeSuccess)
        }
    }

    fun handleAsiggmentRangeSuccess(list: List<BasicPaymentBo>) {
        val sortedList = list.sortedWith(compareByDescending { campanya })
        val propertyRightsVOListOwner = mutableListOf<PropertyRightsVO>()
        val propertyRightsVOListCeded = mutableListOf<PropertyRightsVO>()
        val propertyRightsVOListAdequired = mutableListOf<PropertyRightsVO>()

        // Each record goes into exactly one bucket by typeOwner. "Propiedad" goes to the owner
        // list, "Cedidos" goes to the ceded list, and any other value goes to the acquired list.
        sortedList.forEach {
            when(it.typeOwner){
                "Propiedad" -> {
                    propertyRightsVOListOwner.add(PropertyRightsVO.Assignments(
                                                    isExpanded = false,
                                                    originRight = it.originRights,
                                                    region = it.regionRights,
                                                    numDer = it.numRights,
                                                    typeDer = it.typeRights,
                                                    nominalValue = it.nominalValue,
                                                    totalValue = it.totalValue))
                }
                "Cedidos" ->{
                    // For ceded records the first seven characters of regionRights are dropped. A
                    // region shorter than seven characters makes substring throw.
                    propertyRightsVOListCeded.add(PropertyRightsVO.CededLease(
                        isExpanded = false,
                        originRight = it.originRights,
                        region = it.regionRights.substring(7),
                        numDer = it.numRights,
                        typeDer = it.typeRights,
                        nominalValue = it.nominalValue,
                        totalValue = it.totalValue,
                        nameHolder = it.nameHolder
                    ))
                }
                else ->{
                    propertyRightsVOListAdequired.add(PropertyRightsVO.AdquiredLease(
                        isExpanded = false,
                        originRight = it.originRights,
                        region = it.regionRights,
                        numDer = it.numRights,
                        typeDer = it.typeRights,
                        nominalValue = it.nominalValue,
                        totalValue = it.totalValue,
                        nameOwner = it.nameOwner))
                }
            }
        }
        // Only the bucket that matches tipolist is published, and the other two are built and then
        // discarded. If tipolist matches none of the three constants, no state is set and Loading
        // stays in place.
        when(tipolist){
            BASIC_PAYMENT_PAGE_PROPERTY ->{
                // Index 0 gets a header. It is an Empty item with the page title and the empty
                // message when the bucket has no records, and a Year item with campanya otherwise.
                // For example, two "Propiedad" records give [Year, Assignments, Assignments].
                if(propertyRightsVOListOwner.isEmpty()) propertyRightsVOListOwner.add(0, PropertyRightsVO.Empty(getString(R.string.basic_payment__property_title), getString(R.string.message_empty)))
                else propertyRightsVOListOwner.add(0, PropertyRightsVO.Year(campanya))
                state.value = PropertyRightsState.ShowPropertyRightsList(propertyRightsVOListOwner)
            }
            BASIC_PAYMENT_PAGE_CEDED ->{
                if(propertyRightsVOListCeded.isEmpty()) propertyRightsVOListCeded.add(0, PropertyRightsVO.Empty(getString(R.string.toolbar_ceded_lease), getString(R.string.message_empty)))
                else propertyRightsVOListCeded.add(0, PropertyRightsVO.Year(campanya))
                state.value = PropertyRightsState.ShowPropertyRightsList(propertyRightsVOListCeded)
            }
            BASIC_PAYMENT_PAGE_ADQUIRED ->{
                if(propertyRightsVOListAdequired.isEmpty()) propertyRightsVOListAdequired.add(0, PropertyRightsVO.Empty(getString(R.string.toolbar_adquired_lease), getString(R.string.message_empty)))
                else propertyRightsVOListAdequired.add(0, PropertyRightsVO.Year(campanya))
                state.value = PropertyRightsState.ShowPropertyRightsList(propertyRightsVOListAdequired)
            }
        }
    }

    /**
     * Wraps the use case error in ShowError so that observers leave the Loading state.
     */
    fun handleFailure(error: Error){
        state.value = PropertyRightsState.ShowError(error)
    }
}
