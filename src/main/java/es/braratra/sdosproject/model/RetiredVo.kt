/*
 * Holds retired-rights rows as a sealed hierarchy. Each subclass fixes its RetiredType in its
 * constructor, so type always matches the class.
 */
package es.braratra.sdosproject.model

sealed class RetiredVo(val type: RetiredType) {
    class CampaignRetired(var campaing: String) : RetiredVo(RetiredType.TYPE_CAMPAIGN)
    class DataRetired(var numRight: String = "", var import: String = "") : RetiredVo(RetiredType.TYPE_DATA)
    class Empty(var title: String) : RetiredVo(RetiredType.TYPE_EMPTY)
    /**
     * Only holder has a default, an empty string. The other eight values must be supplied.
     */
    class RetiredListVo(var isExpanded: Boolean, var nominalValue: String, var region: String, var numDer: String, var holder: String = "", var property: String, var typeDer: String, var origin: String, var importTotal: String) : RetiredVo(
        RetiredType.TYPE_LIST)
}
