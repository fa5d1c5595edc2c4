package es.braratra.sdosproject.model

/**
 * Each subclass is tied to a fixed ComunicationType, so code can branch on type without checking
 * the subclass.
 */
sealed class CessionVo(val type: ComunicationType) {

    class ComunicationList(var types: String, var transferor: String, var assignee: String, var idSolicitude: String) : CessionVo(ComunicationType.TYPE_LIST)
    class Campaign(var campaing: String) : CessionVo(ComunicationType.TYPE_CAMPAIGN)
    class Empty(var title: String) : CessionVo(ComunicationType.TYPE_EMPTY)

}
