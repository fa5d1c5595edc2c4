/*
 * A RecyclerView adapter that shows monitoring rows of mixed kinds in one flat list, where group
 * rows expand and collapse by splicing their child rows into and out of the list. getItemViewType
 * reads each item's type value, onCreateViewHolder inflates the matching row layout, and
 * onBindViewHolder casts the item at that position to the matching VO and binds it. Taps are
 * passed out through two callbacks: one receives the tapped group, the other receives an optional
 * pair of texts. expandGroup and collapseGroup change items and send the matching notifications in
 * the same call, which keeps the positions and the views in step.
 */
package es.braratra.sdosproject.features.monitoring.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.MonitoringType
import es.braratra.sdosproject.model.MonitoringVO
import es.braratra.sdosproject.model.MonitoringVO.GroupVO
import es.braratra.sdosproject.model.MonitoringVO.IncidentVO
import es.braratra.sdosproject.model.MonitoringVO.RegimenVO
import es.braratra.sdosproject.model.MonitoringVO.TitleVO

/**
 * items is the list passed in, not a copy, so expandGroup and collapseGroup change the caller's
 * list in place. listenerDialog gets null from a title row and a text pair from a regimen row.
 */
class MonitoringAdapter(
        private val items: MutableList<MonitoringVO>,
        private val listenerGroup: (MonitoringVO.GroupVO) -> Unit,
        private val listenerDialog: ((Pair<String, String>?) -> Unit))
    : RecyclerView.Adapter<MonitoringAdapter.MonitoringHolder>() {

    /**
     * Each subclass wraps one row layout. Its views are looked up lazily on first use and then
     * cached in the holder, so a recycled holder does not repeat findViewById.
     */
    sealed class MonitoringHolder : RecyclerView.ViewHolder {
        class TitleHolder(itemView: View) : MonitoringHolder(itemView) {

            private val title: TextView by lazy { itemView.findViewById(R.id.tv_row_parent_title) as TextView }
            private val info: ImageView by lazy { itemView.findViewById(R.id.iv_row_parent_info) as ImageView }

            fun bindTitle(item: TitleVO, listenerDialog: ((Pair<String, String>?) -> Unit)) {
                title.text = item.title
                info.setOnClickListener {
                    // Null, rather than a pair, is what marks a tap that came from a title row.
                    listenerDialog.invoke(null)
                }
            }
        }

        class GroupHolder(itemView: View) : MonitoringHolder(itemView) {

            private val title: TextView by lazy { itemView.findViewById(R.id.tv_row_parent_title) as TextView }
            private val arrow: ImageView by lazy { itemView.findViewById(R.id.detailImgLineHelp) as ImageView }
            private val container: ViewGroup by lazy { itemView.findViewById(R.id.transition_container) as ViewGroup }

            fun bindGroup(group: GroupVO, listener: (GroupVO) -> Unit) {
                title.text = group.title
                // The arrow is set on every bind, so a recycled holder cannot keep the rotation
                // left over from another group.
                if (group.isOpen) {
                    arrow.rotation = 180f
                } else {
                    arrow.rotation = 0f
                }
                // Ends any running transition in the container, so a rebound holder does not
                // finish an animation left over from its previous binding.
                TransitionManager.endTransitions(container)
                // The listener is replaced on every bind so that it captures the current group.
                // The holder only reports the tap and never toggles isOpen itself.
                itemView.setOnClickListener {
                    listener.invoke(group)
                }
            }
        }

        class RegimenHolder(itemView: View) : MonitoringHolder(itemView) {
            private val title: TextView by lazy { itemView.findViewById(R.id.monitoring_regimen_title) as TextView }
            private val date: TextView by lazy { itemView.findViewById(R.id.monitoring_regimen_date) as TextView }
            private val status: TextView by lazy { itemView.findViewById(R.id.monitoring_regimen_status) as TextView }
            private val colorBar: ImageView by lazy { itemView.findViewById(R.id.regimen_color_bar) as ImageView }
            private val info: View by lazy { itemView.findViewById<View>(R.id.monitoring_regimen_status_img) }

            internal fun bindRegimen(listRegimen: RegimenVO, listenerDialog: ((Pair<String, String>?) -> Unit)) {
                val context = itemView.context
                title.text = listRegimen.title
                // The date is the only argument to the last_update_format resource string.
                date.text = String.format(context.getString(R.string.last_update_format), listRegimen.date)
                colorBar.setImageDrawable(listRegimen.semaphore)
                status.text = listRegimen.statusText
                status.setTextColor(listRegimen.color)
                info.setOnClickListener {
                    // The first element is explanationText and the second is statusText.
                    listenerDialog.invoke(Pair(listRegimen.explanationText, listRegimen.statusText))
                }
            }
        }

        class IncidenciaHolder(itemView: View) : MonitoringHolder(itemView) {
            private val descriptionTitle: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_description_title) as TextView }
            private val description: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_description) as TextView }
            private val product: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_product) as TextView }
            private val surface: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_surface) as TextView }
            private val sigpac: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_sigpac) as TextView }
            private val parcelNumber: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_parcel) as TextView }
            private val date: TextView by lazy { itemView.findViewById(R.id.monitoring_incident_date) as TextView }
            private val colorLine: View by lazy { itemView.findViewById<View>(R.id.incident_color_bar) }

            internal fun bindIncident(item: IncidentVO) {
                description.text = item.description
                product.text = item.product
                surface.text = item.surface
                sigpac.text = item.sigpac
                parcelNumber.text = item.parcelNumber
                date.text = item.date
                // A single color tints both the side bar and the status heading.
                colorLine.setBackgroundColor(item.color)
                descriptionTitle.setTextColor(item.color)
                descriptionTitle.text = item.status
            }
        }

        /**
         * Has no bind method and no branch in onBindViewHolder, so this row shows its layout
         * exactly as it was inflated.
         */
        class EmptyHolder(itemView: View) : MonitoringHolder(itemView) {
            private val message: TextView by lazy { itemView.findViewById(R.id.monitoring_empty_message) as TextView }
        }

        constructor(itemView: View) : super(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each cast relies on an item's type matching its VO class; a mismatch throws
     * ClassCastException. Empty rows match no branch and are left unbound.
     */
    override fun onBindViewHolder(holder: MonitoringHolder, position: Int) {
        if (holder is MonitoringHolder.TitleHolder)
            holder.bindTitle(items[position] as TitleVO, listenerDialog)
        if (holder is MonitoringHolder.GroupHolder)
            holder.bindGroup(items[position] as GroupVO, listenerGroup)
        if (holder is MonitoringHolder.RegimenHolder)
            holder.bindRegimen(items[position] as RegimenVO, listenerDialog)
        if (holder is MonitoringHolder.IncidenciaHolder)
            holder.bindIncident(items[position] as IncidentVO)
    }

    /**
     * Any viewType other than title, group, regimen or empty falls through to the incident layout,
     * so incident rows depend on this last branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitoringHolder {
        val holder: MonitoringHolder

        if (viewType == MonitoringType.TYPE_TITLE.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_monitoring_title, parent, false)
            holder = MonitoringHolder.TitleHolder(view)
        } else if (viewType == MonitoringType.TYPE_GROUP.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_monitoring_group, parent, false)
            holder = MonitoringHolder.GroupHolder(view)
        } else if (viewType == MonitoringType.TYPE_REGIMEN.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_monitoring_regimen, parent, false)
            holder = MonitoringHolder.RegimenHolder(view)
        } else if (viewType == MonitoringType.TYPE_EMPTY.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_monitoring_empty, parent, false)
            holder = MonitoringHolder.EmptyHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_monitoring_incident, parent, false)
            holder = MonitoringHolder.IncidenciaHolder(view)
        }

        return holder
    }

    /**
     * The enum's value is the view type key and must match the constants compared in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    /**
     * Expects the group to be open with its children directly after it in items.
     */
    fun collapseGroup(group:GroupVO) {
        group.isOpen = false
        val indexOf = items.indexOf(group)
        // Rebinding the group row resets its arrow to 0 degrees.
        notifyItemChanged(indexOf)
        // Removes the childCount rows that follow the group. For example, a group at position 3
        // with childCount 2 clears subList(4, 6), which drops positions 4 and 5, and then notifies
        // 2 removals starting at 4.
        items.subList(indexOf + 1, indexOf + group.childCount + 1).clear()
        notifyItemRangeRemoved(indexOf + 1, group.childCount)
    }

    fun expandGroup(group:GroupVO, children:List<MonitoringVO>) {
        group.isOpen = true

        val indexOf = items.indexOf(group)
        notifyItemChanged(indexOf)
        // The guard checks childCount, but the number of rows inserted is children.size.
        // collapseGroup later removes childCount rows, so the two numbers must be equal for
        // collapsing to remove exactly the rows inserted here.
        if (group.childCount > 0) {
            items.addAll(indexOf + 1, children)
            // Items must be changed before this notification is sent, so the RecyclerView sees the
            // new rows at indexOf + 1 onward.
            notifyItemRangeInserted(indexOf + 1, children.size)
        }
    }
}
