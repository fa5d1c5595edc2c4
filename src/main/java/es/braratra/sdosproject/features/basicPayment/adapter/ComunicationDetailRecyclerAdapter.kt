/*
 * Shows a list of DetailCessionVo items as a RecyclerView, choosing one of four row layouts from
 * each item's type value. Group rows work as an accordion: expandGroup inserts a group's children
 * right after it and records how many there are in childCount, and collapseGroup later uses that
 * count to remove the same rows. The adapter changes the items list in place and sends a matching
 * notify call after each change, so that positions stay in step with the list. Clicks on a group
 * row only go to listenerGroup; the adapter never expands or collapses a group on its own.
 */
package es.braratra.sdosproject.features.basicPayment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.DetailCessionType
import es.braratra.sdosproject.model.DetailCessionVo
import es.braratra.sdosproject.util.toEuroCurrency
import es.braratra.sdosproject.util.toRightNumber

class ComunicationDetailRecyclerAdapter(private var items: MutableList<DetailCessionVo>, val listenerGroup: (DetailCessionVo.Group) -> Unit) :
        RecyclerView.Adapter<ComunicationDetailRecyclerAdapter.ComunicationDetailViewHolder>() {


    override fun getItemCount() = items.size

    /**
     * The view type is the item's type value, so the branches in onCreateViewHolder must use the
     * same DetailCessionType values.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComunicationDetailViewHolder {
        return when (viewType) {
            DetailCessionType.TYPE_DETAIL.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_detail_comunication, parent, false)
                ComunicationDetailViewHolder.lCesionesDetalleBeanHolder(view)
            }
            DetailCessionType.TYPE_GROUP.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_line_help, parent, false)
                ComunicationDetailViewHolder.GroupHolder(view)
            }
            DetailCessionType.TYPE_DETAIL_BASIC.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_comunication_detail_data_basic, parent, false)
                ComunicationDetailViewHolder.DetailBasicExpedient(view)
            }
            DetailCessionType.TYPE_DETAILLIST.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_btn_comunication, parent, false)
                ComunicationDetailViewHolder.DateCessionDetail(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_btn_comunication, parent, false)
                ComunicationDetailViewHolder.DateCessionDetail(view)
            }
        }
    }


    /**
     * The holder class follows the item's view type, so each cast below depends on every item's
     * type value matching its DetailCessionVo subclass.
     */
    override fun onBindViewHolder(holder: ComunicationDetailViewHolder, position: Int) {

        if (holder is ComunicationDetailViewHolder.lCesionesDetalleBeanHolder) {
            holder.bindIncident(items[position] as DetailCessionVo.DetailCession)
        }

        if (holder is ComunicationDetailViewHolder.GroupHolder) {
            val item = items[position] as DetailCessionVo.Group
            // Equality is checked against the list's last element when the row is bound, not when
            // it is created. Example: in [detail, groupA, groupB], groupB gets the unexpand
            // constraints. Once groupB is expanded with two children, its rebind happens after
            // those children have been inserted, so it is no longer last.
            holder.groupPadding(item == items.last())
            holder.bindGroup(item, listenerGroup)
        }

        if (holder is ComunicationDetailViewHolder.DetailBasicExpedient) {
            holder.bindBasicExpedient(items[position] as DetailCessionVo.DetailCessionExpedient)
        }

        if (holder is ComunicationDetailViewHolder.DateCessionDetail) {
            holder.bindDateDetail(items[position] as DetailCessionVo.DetailListCession)
        }
    }

    /**
     * Assumes the childCount rows right after the group are its children. Example: for a group at
     * position 2 with childCount 3, positions 3 to 5 are cleared. childCount is left unchanged
     * here.
     */
    fun collapseGroup(group: DetailCessionVo.Group) {

        group.isOpen = false
        val position = items.indexOf(group)

        // Redraws the group row so that bindGroup resets the arrow and shows the divider again.
        notifyItemChanged(position)
        // Clearing a subList view removes those rows from items itself.
        items.subList(position + 1, position + group.childCount + 1).clear()
        notifyItemRangeRemoved(position + 1, group.childCount)
    }

    fun expandGroup(group: DetailCessionVo.Group, children: List<DetailCessionVo>) {
        // Only one group is open at a time. Collapsing can move this group's row, so its position
        // is looked up only after this call.
        collapseAllGroups()

        group.isOpen = true
        group.childCount = children.size

        val position = items.indexOf(group)

        notifyItemChanged(position)

        // A group with no children only has its own row redrawn.
        if (group.childCount > 0) {
            items.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1, children.size)
        }
    }

    fun removeGroup(group: DetailCessionVo.Group) {
        val position = items.indexOf(group)
        // A reload of the same screen asks again for a group that is already gone.
        if (position < 0) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * filterIsInstance builds a separate list, so collapseGroup can remove rows from items while
     * this loop runs.
     */
    private fun collapseAllGroups() {
        items.filterIsInstance(DetailCessionVo.Group::class.java)
                .filter { it.isOpen }
                .forEach { collapseGroup(it) }
    }

    fun addElement(detailExpedient: DetailCessionVo.DetailCession) {
        // A reload of the same screen hands in the same detail again, which is then only redrawn.
        if (items.firstOrNull() == detailExpedient) { notifyItemChanged(0); return }
        // Adding at index 0 pushes every existing row down by one position.
        items.add(0, detailExpedient)
        notifyItemInserted(0)
    }

    /**
     * Sealed, so the type checks in onBindViewHolder cover a fixed set of four holder classes.
     */
    sealed class ComunicationDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class lCesionesDetalleBeanHolder(view: View) : ComunicationDetailViewHolder(view) {
            /**
             * Each lazy lookup runs findViewById once, on first access, and the holder keeps the
             * result from then on.
             */
            val type: TextView by lazy { itemView.findViewById<TextView>(R.id.listComunicationLabelName) }
            val transfer: TextView by lazy { itemView.findViewById<TextView>(R.id.listComunicationLabelTransferor) }

            fun bindIncident(data: DetailCessionVo.DetailCession) {
                type.text = data.name
                transfer.text = data.transfer
            }
        }

        class GroupHolder(itemView: View) : ComunicationDetailViewHolder(itemView) {
            private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.detail__label__line_help) }
            private val arrow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.detailImgLineHelp) }
            private val container: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.transition_container_unexpand) }
            private val view: View by lazy { itemView.findViewById<View>(R.id.view) }

            fun bindGroup(group: DetailCessionVo.Group, listener: (DetailCessionVo.Group) -> Unit) {
                title.text = group.title
                // Rows are reused, so both branches set the arrow rotation and the divider
                // visibility. Otherwise a recycled row would keep the previous group's state.
                if (group.isOpen) {
                    arrow.rotation = 180F
                    view.visibility = View.GONE
                } else {
                    arrow.rotation = 0F
                    view.visibility = View.VISIBLE
                }
                // Ends any transition still running in the container, so a reused row does not go
                // on animating the state of the item it showed before.
                TransitionManager.endTransitions(container)
                // The listener is set again on every bind, so a recycled row reports the group it
                // shows now.
                itemView.setOnClickListener {
                    listener(
                            group
                    )
                }
            }

            /**
             * Both branches load a full constraint set, because a recycled row may still carry the
             * constraints of the other layout.
             */
            fun groupPadding(isLast: Boolean) {
                if (isLast) {
                    val constraintSet = ConstraintSet()
                    constraintSet.load(itemView.context, R.layout.row_line_help_unexpand)
                    // The cast requires the root view of the inflated row_line_help to be a
                    // ConstraintLayout.
                    constraintSet.applyTo(itemView as ConstraintLayout)
                } else {
                    val constraintSet = ConstraintSet()
                    constraintSet.load(itemView.context, R.layout.row_line_help)
                    constraintSet.applyTo(itemView as ConstraintLayout)
                }
            }
        }

        class DetailBasicExpedient(view: View) : ComunicationDetailViewHolder(view) {
            val numComunication: TextView by lazy { itemView.findViewById<TextView>(R.id.comunicationLabelNum) }
            val state: TextView by lazy { itemView.findViewById<TextView>(R.id.incidentLabelState) }
            val entity: TextView by lazy { itemView.findViewById<TextView>(R.id.incidentLabelInfo) }
            val dateRegistry: TextView by lazy { itemView.findViewById<TextView>(R.id.comunicationnLabelDateRegistry) }

            fun bindBasicExpedient(data: DetailCessionVo.DetailCessionExpedient) {
                numComunication.text = data.numComunication
                state.text = data.state
                entity.text = data.entity
                dateRegistry.text = data.dateRegistry
            }
        }

        class DateCessionDetail(view: View) : ComunicationDetailViewHolder(view) {
            val name: TextView by lazy { itemView.findViewById<TextView>(R.id.dataAssigneeLabelAssignee) }
            val region: TextView by lazy { itemView.findViewById<TextView>(R.id.dataAssigneeLabelRegion) }
            val rights: TextView by lazy { itemView.findViewById<TextView>(R.id.dataAssigneeLabelNumRight) }
            val import: TextView by lazy { itemView.findViewById<TextView>(R.id.dataAssigneeLabelImportTotal) }

            fun bindDateDetail(data: DetailCessionVo.DetailListCession) {
                // Fields are assigned one by one on every bind, so no value from a previous item
                // stays on a reused row.
                region.text = data.txCodeEntity
                rights.text = data.numRight.toRightNumber()
                import.text = data.total.toEuroCurrency()
                name.text  = data.name
            }
        }
    }
}
