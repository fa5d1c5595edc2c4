/*
 * Row models for cession details, each bound to a fixed DetailCessionType. Most fields default to
 * empty text so a row can be built partly filled. Group alone needs a title and code, and it
 * tracks whether it is open and how many children it has.
 */
package es.braratra.sdosproject.model

sealed class DetailCessionVo(val type: DetailCessionType) {
    class DetailCessionExpedient(var numComunication: String = "", var state: String = "", var entity: String = "", var dateRegistry: String = "") : DetailCessionVo(DetailCessionType.TYPE_DETAIL_BASIC)
    class DetailListCession(val name: String = "", val txCodeEntity: String = "", val numRight: String = "", val total: String = "", val typeAssignee: String = "") : DetailCessionVo(DetailCessionType.TYPE_DETAILLIST)
    class DetailCession(var name: String = "", var transfer: String = "") : DetailCessionVo(DetailCessionType.TYPE_DETAIL)
    class Group(val title: String, val code: Int, var isOpen: Boolean = false, var childCount: Int = 0) : DetailCessionVo(DetailCessionType.TYPE_GROUP)

}
