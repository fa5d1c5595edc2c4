/*
 * Models the rows of a monitoring list as one sealed hierarchy whose subclasses each pass their
 * own MonitoringType, so `type` tells a consumer which row kind it holds.
 */
package es.braratra.sdosproject.model

import android.graphics.drawable.Drawable

sealed class MonitoringVO(val type: MonitoringType) {

    class TitleVO(
        val title: String
    ):MonitoringVO(MonitoringType.TYPE_TITLE)

    class GroupVO(
        val title: String,
        val code : Int,
        var isOpen: Boolean = false,
        var childCount: Int = 0,
    ) : MonitoringVO(MonitoringType.TYPE_GROUP)


    class IncidentVO(
        val description: String,
        val color :  Int,
        val status:  String,
        val sigpac:  String,
        val product: String,
        val surface: String,
        val parcelNumber: String,
        val date: String
    ) : MonitoringVO(MonitoringType.TYPE_INCIDENT)

    /**
     * Unlike the other rows, this one holds an Android Drawable for the semaphore, not only text
     * and numbers.
     */
    class RegimenVO(
        val title: String,
        val date: String,
        val color: Int,
        val statusText: String,
        val semaphore: Drawable,
        val explanationText: String
    ) : MonitoringVO(MonitoringType.TYPE_REGIMEN)

    /**
     * Has no fields; its type alone marks a row as empty.
     */
    class EmptyVO() : MonitoringVO(MonitoringType.TYPE_EMPTY)

}
