/*
 * Defines the row models for an expedient screen as one sealed hierarchy. Each subclass passes its
 * own fixed ExpedientType to the base constructor, so a consumer can branch on `type` or on the
 * subclass to decide how to show a row. Almost every field has an empty-string, false or enum
 * default, so a row can be built with only the values at hand.
 */
package es.braratra.sdosproject.model

/**
 * `type` is set only by the subclasses below, each with a constant, so a subclass and its tag
 * always match.
 */
sealed class ExpedientVo(val type: ExpedientType) {

    class DetailExpedientVo(
        var expedient: String = "",
        var solicitude: String = "",
        var campaign: String = "",
        var cifNif: String = "",
        var dateRegistry: String = "",
        var nifLegalRepresentative: String = "",
        var name: String = "",
        var nameLegalRepresentative: String = "",
        var paymentAut: String = "",
        var paymentTran: String = ""
    ) : ExpedientVo(ExpedientType.TYPE_DETAIL)

    /**
     * Both fields are read-only; a line of help is fixed once built.
     */
    class ExpedienLineHelpVo(
        val codeLineaHelp: String = "",
        val descriptionLineHelp: String = ""
    ) : ExpedientVo(ExpedientType.TYPE_LINE_HELP)

    /**
     * Only title and code lack defaults and must be given; isOpen, isEmpty and childCount are var,
     * so they can be changed on the existing instance.
     */
    class Group(
        val title: String,
        val code : Int,
        var isOpen: Boolean = false,
        var isEmpty: Boolean = false,
        var childCount: Int = 0,
    ) : ExpedientVo(ExpedientType.TYPE_GROUP)


    class ExpedientIncidentDateVo( var dateIncident : String = "") : ExpedientVo(ExpedientType.TYPE_DATE_INCIDENT)

    class ExpedientListIncidentVo(
        val codeIncident: String = "",
        val drescriptionIncident: String = "",
        val descriptionPayementEffect: String = ""
    ) : ExpedientVo(ExpedientType.TYPE_INCIDENT)

    /**
     * typeMessageExplanation starts as NOTICE unless a caller picks EXPLANATION.
     */
    class ExpedientInfoPaymentVo(
        var datePayment: String = "",
        var description: String = "",
        var imporAut: String = "",
        var mesage: String = "",
        var trasnferDev: Boolean = false,
        var importDed: String = "",
        var importTransf: String = "",
        var ccc: String = "",
        var typeMessageExplanation: TypeMessageExplanation = TypeMessageExplanation.NOTICE,
    ) : ExpedientVo(ExpedientType.TYPE_DETAIL_PAYMENT) {
        // A getter with no backing field, so it returns whatever mesage holds at the time it is
        // read, including later assignments.
        val paymentExplanation get() = mesage
    }

    /**
     * EXPLANATION: the payment carries its own informational-point text, shown as it is; NOTICE:
     * only a notice, wrapped between the two fixed returned-transfer texts.
     */
    enum class TypeMessageExplanation { EXPLANATION, NOTICE }

    class ExpedientNotifyVo(
        var code: String = "",
        var typeNotify: String = "",
        var description: String = "",
        var date: String = "",
        var uriCsv: String = ""
    ) : ExpedientVo(ExpedientType.TYPE_NOTIFY)

    /**
     * Carries only the dialog text for an empty row.
     */
    class EmptyVo(
        var dialog: String = ""
    ) : ExpedientVo(ExpedientType.TYPE_EMPTY)
}
