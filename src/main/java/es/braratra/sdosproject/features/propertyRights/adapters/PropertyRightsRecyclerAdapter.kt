/*
 * Shows a list of PropertyRightsVO items in a RecyclerView, picking one of five row layouts for
 * each item from its type value. getItemViewType passes that value to onCreateViewHolder, which
 * inflates the matching layout and holder. onBindViewHolder then casts the item to the matching
 * data subclass and fills the row. Ceded-lease, acquired-lease and assignment rows can expand. A
 * tap flips isExpanded on the item itself and redraws that position, so the expanded state is kept
 * in the data list, not in the views. updateProperty swaps the whole list and redraws every row.
 */
package es.braratra.sdosproject.features.propertyRights.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.AssigmentType
import es.braratra.sdosproject.model.PropertyRightsVO
import es.braratra.sdosproject.util.toEuroCurrency
import es.braratra.sdosproject.util.toRightNumber

class PropertyRightsRecyclerAdapter :
    RecyclerView.Adapter<PropertyRightsRecyclerAdapter.CededInLeaseViewHolder>() {

    /**
     * Only the reference to the caller's list is kept. The expand toggles write into its elements,
     * so the objects passed to updateProperty carry each row's expanded state.
     */
    private var items: List<PropertyRightsVO> = listOf()

    /**
     * Nothing is diffed: notifyDataSetChanged rebinds every visible row. The list is assigned, not
     * copied, so if the caller changes it later without calling this again, the adapter falls out
     * of sync.
     */
    fun updateProperty(news: List<PropertyRightsVO>) {
        this.items = news
        notifyDataSetChanged()
    }

    /**
     * viewType is compared with each AssigmentType value in turn. The lateinit holder is assigned
     * in every branch before it is returned, so it can never be read uninitialised.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CededInLeaseViewHolder {
        lateinit var viewHolder: CededInLeaseViewHolder
        if (viewType == AssigmentType.VIEW_TYPE_HEADER.value) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_age_property_rights, parent, false)
            viewHolder = CededInLeaseViewHolder.YearViewHolder(view)
        } else if (viewType == AssigmentType.VIEW_TYPE_CEDED_LEASE.value) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_ceded_lease, parent, false)
            viewHolder = CededInLeaseViewHolder.CededLeaseHolder(view)
        } else if (viewType == AssigmentType.VIEW_TYPE_EMPTY.value) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_empty_btn_payment_basic, parent, false)
            viewHolder = CededInLeaseViewHolder.EmptyViewHolder(view)
        } else if  (viewType == AssigmentType.VIEW_TYPE_ADQUIRED.value) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_adquired_lease, parent, false)
            viewHolder = CededInLeaseViewHolder.AdquiredLeaseHolder(view)
        } else {
            // Any viewType that matches none of the four checks above falls through to here, not
            // just assignment types.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_property_rights, parent, false)
            viewHolder = CededInLeaseViewHolder.AssignmentsHolder(view)

        }

        return viewHolder
    }

    /**
     * This value becomes the viewType in onCreateViewHolder, so an item's subclass must agree with
     * its type. For example, an item typed VIEW_TYPE_HEADER that is not a PropertyRightsVO.Year
     * makes the cast in onBindViewHolder throw ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each holder subclass is checked in turn, and the item at position is cast to the matching
     * data class. Expandable rows get a callback that calls notifyItemChanged with the position
     * captured during this bind.
     */
    override fun onBindViewHolder(holder: CededInLeaseViewHolder, position: Int) {

        if (holder is CededInLeaseViewHolder.YearViewHolder) {
            holder.bind(items[position] as PropertyRightsVO.Year)
        }
        if(holder is CededInLeaseViewHolder.AssignmentsHolder) {
            holder.bind( items[position] as PropertyRightsVO.Assignments) {
                // Rebinding this row rereads isExpanded, which the click listener has just
                // flipped, and updates the visibility and arrow rotation to match.
                notifyItemChanged(position)
            }
        }
        if(holder is CededInLeaseViewHolder.CededLeaseHolder) {
            holder.bindCededLease( items[position] as PropertyRightsVO.CededLease) {
                notifyItemChanged(position)
            }
        }
        if(holder is CededInLeaseViewHolder.AdquiredLeaseHolder) {
            holder.bindAdquiredLease( items[position] as PropertyRightsVO.AdquiredLease) {
                notifyItemChanged(position)
            }
        }

        if (holder is CededInLeaseViewHolder.EmptyViewHolder) {
            holder.bind(items[position] as PropertyRightsVO.Empty)

        }

    }

    /**
     * The sealed base lets one adapter type cover all five rows. Each subclass finds its views
     * lazily on first access through findViewById on itemView, then reuses them for every later
     * bind of that holder.
     */
    sealed class CededInLeaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class EmptyViewHolder(view: View) : CededInLeaseViewHolder(view) {

            val title: TextView by lazy { itemView.findViewById(R.id.emptyLabelTitle) }
            val info: TextView by lazy { itemView.findViewById(R.id.detail__info) }

            /**
             * Empty rows only set text and have no click handling.
             */
            fun bind(empty: PropertyRightsVO.Empty) {
                info.text = empty.text
                title.text = empty.title
            }
        }

        class YearViewHolder(view: View) : CededInLeaseViewHolder(view) {

            val year: TextView by lazy { itemView.findViewById(R.id.cededLabelAge) }

            /**
             * The parameter shadows the year field, so this.year is needed to reach the TextView.
             */
            fun bind(year: PropertyRightsVO.Year) {
                this.year.text = year.year
            }
        }


        class CededLeaseHolder(view: View) : CededInLeaseViewHolder(view) {

            val groupExpanded: Group by lazy { itemView.findViewById(R.id.group_expanded) }
            val groupExpandedLease: Group by lazy { itemView.findViewById(R.id.group_expanded_lease) }

            val name: TextView by lazy { itemView.findViewById(R.id.cededLabelName) }
            val region: TextView by lazy { itemView.findViewById(R.id.cededLabelBasicRegion) }
            val numRight: TextView by lazy { itemView.findViewById(R.id.cededLabelNumRights) }
            val numType: TextView by lazy { itemView.findViewById(R.id.cededLabelTipeRights) }
            val origen: TextView by lazy { itemView.findViewById(R.id.cededLabelOrigen) }
            val importTotal: TextView by lazy { itemView.findViewById(R.id.cededLabelTotalNum) }
            val img: ImageView by lazy { itemView.findViewById(R.id.ceded__img__unexpand) }
            val lease: TextView by lazy { itemView.findViewById(R.id.cededLabelAdquiredLeaseExpand) }

            /**
             * A collapsed row hides both groups and resets the rotation to 0. This is needed
             * because a recycled view keeps the visibility and rotation left by the last item
             * bound to it.
             */
            fun bindCededLease(cededLease: PropertyRightsVO.CededLease, notify: () -> Unit) {

                if (cededLease.isExpanded) {

                    // The lease group appears only when nameHolder is not an empty string.
                    // Otherwise just group_expanded opens.
                    groupExpandedLease.visibility = if(cededLease.nameHolder != "") View.VISIBLE else View.GONE
                    groupExpanded.visibility = View.VISIBLE
                    // The arrow is turned 180 degrees to show the row is open.
                    img.rotation = 180f

                } else {

                    groupExpanded.visibility = View.GONE
                    groupExpandedLease.visibility = View.GONE
                    img.rotation = 0f
                }

                name.text = cededLease.nominalValue.toEuroCurrency()
                region.text = cededLease.region
                numType.text = cededLease.typeDer
                lease.text = cededLease.nameHolder
                origen.text = cededLease.originRight
                // Apart from the leading zero, numDer is shown as it is. For example, "12" stays
                // "12", and an empty string stays empty because firstOrNull returns null.
                val num = cededLease.numDer

                // Values such as ".5" get a leading zero
                val result = if(num.firstOrNull() == '.') "0$num" else num

                numRight.text = result
                importTotal.text = cededLease.totalValue.toEuroCurrency()

                // The listener is replaced on every bind, so it always points at the item now
                // shown in this holder. It changes that item in the list before notify triggers
                // the rebind.
                itemView.setOnClickListener {
                    cededLease.isExpanded = cededLease.isExpanded.not()
                    notify()
                }

            }
        }

        class AdquiredLeaseHolder(view: View) : CededInLeaseViewHolder(view) {

            val groupExpanded: Group by lazy { itemView.findViewById(R.id.group_expanded) }
            val groupExpandedLease: Group by lazy { itemView.findViewById(R.id.group_expanded_lease) }

            val name: TextView by lazy { itemView.findViewById(R.id.cededLabelName) }
            val region: TextView by lazy { itemView.findViewById(R.id.cededLabelBasicRegion) }
            val numRight: TextView by lazy { itemView.findViewById(R.id.cededLabelNumRights) }
            val numType: TextView by lazy { itemView.findViewById(R.id.cededLabelTipeRights) }
            val origen: TextView by lazy { itemView.findViewById(R.id.cededLabelOrigen) }
            val importTotal: TextView by lazy { itemView.findViewById(R.id.cededLabelTotalNum) }
            val img: ImageView by lazy { itemView.findViewById(R.id.ceded__img__unexpand) }
            val leaseLabel: TextView by lazy { itemView.findViewById(R.id.cededLabelAdquiredLeaseExpand) }

            /**
             * Works like bindCededLease, except that the lease label and the visibility of its
             * group come from nameOwner instead of nameHolder.
             */
            fun bindAdquiredLease(cededLease: PropertyRightsVO.AdquiredLease, notify: () -> Unit) {

                if (cededLease.isExpanded) {

                    // If nameOwner is an empty string, the lease group stays hidden even when the
                    // row is expanded.
                    groupExpandedLease.visibility = if(cededLease.nameOwner != "") View.VISIBLE else View.GONE

                    groupExpanded.visibility = View.VISIBLE
                    img.rotation = 180f

                } else {

                    groupExpanded.visibility = View.GONE
                    groupExpandedLease.visibility = View.GONE
                    img.rotation = 0f
                }

                name.text = cededLease.nominalValue.toEuroCurrency()
                region.text = cededLease.region
                numType.text = cededLease.typeDer
                origen.text = cededLease.originRight
                val num = cededLease.numDer

                // Values such as ".5" get a leading zero
                val result = if(num.firstOrNull() == '.') "0$num" else num
                leaseLabel.text = cededLease.nameOwner
                numRight.text = result
                importTotal.text = cededLease.totalValue.toEuroCurrency()

                // Flipping the flag on the data item, rather than on the view, keeps the state
                // correct when the holder is later recycled for another position.
                itemView.setOnClickListener {
                    cededLease.isExpanded = cededLease.isExpanded.not()
                    notify()
                }

            }
        }





        /**
         * Assignment rows have one expandable group and no lease label, so there is no second
         * group to manage.
         */
        class AssignmentsHolder(view: View) : CededInLeaseViewHolder(view) {

            val groupExpanded: Group by lazy { itemView.findViewById(R.id.group_expanded) }

            val name: TextView by lazy { itemView.findViewById(R.id.cededLabelName) }
            val region: TextView by lazy { itemView.findViewById(R.id.cededLabelBasicRegion) }
            val numRight: TextView by lazy { itemView.findViewById(R.id.cededLabelNumRights) }
            val numType: TextView by lazy { itemView.findViewById(R.id.cededLabelTipeRights) }
            val origen: TextView by lazy { itemView.findViewById(R.id.cededLabelOrigen) }
            val importTotal: TextView by lazy { itemView.findViewById(R.id.cededLabelTotalNum) }
            val img: ImageView by lazy { itemView.findViewById(R.id.ceded__img__unexpand) }

            /**
             * Collapsing restores the rotation to 0 and hides the group, so a reused view does not
             * stay open from its last item.
             */
            fun bind(assignments: PropertyRightsVO.Assignments, notify: () -> Unit) {
                if (assignments.isExpanded) {

                    groupExpanded.visibility = View.VISIBLE
                    img.rotation = 180f

                } else {

                    groupExpanded.visibility = View.GONE
                    img.rotation = 0f
                }

                name.text = assignments.nominalValue.toEuroCurrency()
                region.text = assignments.region
                numType.text = assignments.typeDer
                origen.text = assignments.originRight
                // numDer goes through toRightNumber here instead of the leading-zero check used by
                // the lease rows.
                numRight.text = assignments.numDer.toRightNumber()
                importTotal.text = assignments.totalValue.toEuroCurrency()

                // Tapping the row toggles isExpanded on the assignment and calls notify, which
                // rebinds this position with the new state.
                itemView.setOnClickListener {
                    assignments.isExpanded = assignments.isExpanded.not()
                    notify()
                }
            }
        }
    }



}
