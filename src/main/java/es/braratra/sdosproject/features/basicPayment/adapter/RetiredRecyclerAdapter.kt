/*
 * Shows a RecyclerView list of mixed RetiredVo rows: a campaign-year selector, a summary row,
 * expandable detail rows and empty placeholders. The list starts with a single CampaignRetired row
 * holding the current year. Callers then append a DataRetired with addResume and further rows with
 * updateProperty, change the shown year with updateCampaing, and drop every row but the campaign
 * one with removeData. getItemViewType passes each item's RetiredType value through,
 * onCreateViewHolder inflates the layout for that value, and onBindViewHolder casts the item at
 * that position to the model its holder expects. Expansion state is kept on each RetiredListVo, so
 * it survives view recycling and rebinding.
 */
package es.braratra.sdosproject.features.basicPayment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.RetiredType
import es.braratra.sdosproject.model.RetiredVo
import es.braratra.sdosproject.util.showNumberPickerDialog
import es.braratra.sdosproject.util.toEuroCurrency
import es.braratra.sdosproject.util.toRightNumber
import java.util.Calendar

/**
 * campaignListener receives the number picked in the campaign row's dialog as a string; the
 * adapter does not change its own campaign text on a pick, so callers must call updateCampaing to
 * show the new year.
 */
class RetiredRecyclerAdapter(val campaignListener: (String) -> (Unit)) : RecyclerView.Adapter<RetiredRecyclerAdapter.RetiredViewHolder>() {

    /**
     * Index 0 holds the campaign row from construction on; removeData's notified range and
     * updateCampaing's lookup both depend on that row being present.
     */
    private var items: MutableList<RetiredVo> = mutableListOf(RetiredVo.CampaignRetired(Calendar.getInstance().get(Calendar.YEAR).toString()))

    sealed class RetiredViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class RetiredListHolder(view: View) : RetiredViewHolder(view) {
            val groupExpanded: Group by lazy { itemView.findViewById<Group>(R.id.group_expanded) }
            val groupUnExpanded: Group by lazy { itemView.findViewById<Group>(es.juntadeandalucia.android.andalupac.R.id.group_unexpanded) }
            val groupExpandedLease: Group by lazy { itemView.findViewById<Group>(R.id.group_expanded_lease) }
            val valueN: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelName) }
            val region: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelBasicRegion) }
            val numRight: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelNumRights) }
            val holderLabel: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelholder) }
            val property: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelProperty) }
            val typeRights: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelTipeRights) }
            val origen: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelOrigen) }
            val importTotal: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelTotalNum) }
            val holderExpand: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelholderExpand) }
            val propertyExpand: TextView by lazy { itemView.findViewById<TextView>(R.id.cededLabelPropertyExpand) }
            val img: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ceded__img__unexpand) }


            /**
             * The expanded look comes only from the model flag, and a click flips the flag and
             * calls notify. That rebinds this position, so the visibility branch below runs again
             * with the new state, and the arrow image turns 180 degrees while expanded.
             */
            fun bind(retired: RetiredVo.RetiredListVo, notify: () -> Unit) {
                if (retired.isExpanded) {
                    // The lease group is shown only when typeDer is non-empty, and only while
                    // expanded; collapsing hides it again.
                    groupExpandedLease.visibility = if (retired.typeDer != "") View.VISIBLE else View.GONE
                    groupExpanded.visibility = View.VISIBLE
                    groupUnExpanded.visibility = View.GONE
                    img.rotation = 180F
                } else {
                    groupExpanded.visibility = View.GONE
                    groupExpandedLease.visibility = View.GONE
                    groupUnExpanded.visibility = View.VISIBLE
                    img.rotation = 0F
                }

                // Text is set whether expanded or not; holder and property go to two labels each
                // because the collapsed and expanded groups have their own views.
                valueN.text = retired.nominalValue.toEuroCurrency()
                region.text = retired.region
                holderLabel.text = retired.holder
                holderExpand.text = retired.holder
                property.text = retired.property
                propertyExpand.text = retired.property
                typeRights.text = retired.typeDer
                origen.text = retired.origin
                numRight.text = retired.numDer.toRightNumber()
                importTotal.text = retired.importTotal.toEuroCurrency()

                // The listener is replaced on every bind, so a recycled view always toggles the
                // item it currently shows.
                itemView.setOnClickListener {
                    retired.isExpanded = !retired.isExpanded
                    notify()
                }
            }
        }


        class DataHolder(view: View) : RetiredViewHolder(view) {
            val numRight: TextView by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.fragmentBasicLabelNumTax) }
            val importTotal: TextView by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.fragmentBasicLabelImportNum) }

            /**
             * Only numRight is rewritten before display: for example ".5" becomes "0.5", while
             * "12" is shown unchanged.
             */
            fun bind(data: RetiredVo.DataRetired) {
                val numR = data.numRight
                // Values starting with a decimal point get a leading zero
                numRight.text = if (numR.first() == '.') "0$numR" else numR
                importTotal.text = data.import.toEuroCurrency()
            }
        }

        class CampaignHolder(view: View) : RetiredViewHolder(view) {
            val campaign: TextView by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.labelYearSelected) }

            /**
             * The click casts the row's context to Activity to open the number picker, so the list
             * must be hosted in an Activity context; the picked value reaches the listener as a
             * string.
             */
            fun bind(item: RetiredVo.CampaignRetired, listener: (String) -> (Unit)) {
                campaign.text = item.campaing
                campaign.setOnClickListener {
                    (itemView.context as Activity).showNumberPickerDialog {
                        listener(it.toString())
                    }
                }
            }
        }

        class EmptyViewHolder(view: View) : RetiredViewHolder(view) {
            val title: TextView by lazy { itemView.findViewById<TextView>(R.id.emptyLabelTitle) }

            fun bind(empty: RetiredVo.Empty) {
                title.text = empty.title
            }
        }

    }

    /**
     * The view type is the item's own RetiredType value, so onCreateViewHolder must test the same
     * values to pick a matching holder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun getItemCount() = items.size

    /**
     * Each of the four known types gets its own layout; any other value falls back to the
     * empty-row layout, the same as TYPE_EMPTY.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RetiredViewHolder =
        if (viewType == RetiredType.TYPE_LIST.value) {
            val inflater = LayoutInflater.from(parent.context)
            RetiredViewHolder.RetiredListHolder(inflater.inflate(R.layout.row_retired, parent, false))
        } else if (viewType == RetiredType.TYPE_CAMPAIGN.value) {
            val inflater = LayoutInflater.from(parent.context)
            RetiredViewHolder.CampaignHolder(inflater.inflate(R.layout.row_campaign_retired, parent, false))
        } else if (viewType == RetiredType.TYPE_DATA.value) {
            val inflater = LayoutInflater.from(parent.context)
            RetiredViewHolder.DataHolder(inflater.inflate(R.layout.row_data_retired, parent, false))
        } else if (viewType == RetiredType.TYPE_EMPTY.value) {
            val inflater = LayoutInflater.from(parent.context)
            RetiredViewHolder.EmptyViewHolder(inflater.inflate(R.layout.row_empty_btn_payment_basic, parent, false))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            RetiredViewHolder.EmptyViewHolder(inflater.inflate(R.layout.row_empty_btn_payment_basic, parent, false))
        }

    /**
     * Each branch casts the item at position to the model its holder needs, so an item whose type
     * value does not match its class throws ClassCastException. The list-row callback captures the
     * position at bind time and refreshes that index.
     */
    override fun onBindViewHolder(holder: RetiredViewHolder, position: Int) {
        if (holder is RetiredViewHolder.RetiredListHolder) {
            holder.bind(items[position] as RetiredVo.RetiredListVo) {
                notifyItemChanged(position)
            }
        }

        if (holder is RetiredViewHolder.CampaignHolder) {
            holder.bind(items[position] as RetiredVo.CampaignRetired, campaignListener)
        }

        if (holder is RetiredViewHolder.DataHolder) {
            holder.bind(items[position] as RetiredVo.DataRetired)
        }

        if (holder is RetiredViewHolder.EmptyViewHolder) {
            holder.bind(items[position] as RetiredVo.Empty)
        }
    }

    /**
     * Takes the first campaign row and throws NoSuchElementException if there is none; indexOf
     * then finds its position so only that row is redrawn.
     */
    fun updateCampaing(campaing: String) {
        val retired = items.filterIsInstance<RetiredVo.CampaignRetired>().first()
        retired.campaing = campaing
        notifyItemChanged(items.indexOf(retired))
    }

    /**
     * The summary row is appended at the end and the last index is notified; with only the
     * campaign row present, it lands at index 1.
     */
    fun addResume(campaing: RetiredVo.DataRetired) {
        items.add(campaing)
        notifyItemInserted(items.size-1)
    }

    fun updateProperty(news: List<RetiredVo>) {
        // addAll appends after the rows already present (campaign, and the summary row when one
        // was added), so the new rows start at the old size.
        val start = items.size
        items.addAll(news)
        notifyItemRangeInserted(start, news.size)
    }

    /**
     * With only the campaign row left there is nothing to remove. Otherwise every list, data and
     * empty row is removed, and the notified range starts at 1, which assumes those rows follow
     * the campaign row with no gap. For example, campaign, data and two list rows give three
     * removals, notified as positions 1 to 3.
     */
    fun removeData() {
        if (items.size > 1) {
            // The rows to drop are gathered into a separate list first, so the backing list is not
            // changed while it is being filtered.
            val deletd = items.filterIsInstance<RetiredVo.RetiredListVo>().toMutableList<RetiredVo>()
            deletd.addAll(items.filterIsInstance<RetiredVo.DataRetired>())
            deletd.addAll(items.filterIsInstance<RetiredVo.Empty>())

            items.removeAll(deletd)
            notifyItemRangeRemoved(1, deletd.size)
        }

    }

}
