/*
 * Integer codes for detail rows; DetailCessionVo's subclasses use four of these six codes.
 */
package es.braratra.sdosproject.model

enum class DetailCessionType(val value: Int) {
    TYPE_DETAILLIST(0),
    TYPE_DETAIL(1),
    TYPE_DETAIL_BASIC(2),
    TYPE_GROUP(3),
    TYPE_INCIDCENT(4),
    TYPE_ACTS(5)

}
