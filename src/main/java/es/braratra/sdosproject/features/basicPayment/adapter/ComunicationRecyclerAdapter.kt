/*
 * Shows a list whose first row is always the campaign year, followed by communication rows and
 * empty-state rows that the caller appends. getItemViewType turns each item's type value into a
 * view type. onCreateViewHolder inflates the matching layout into one of the sealed holder
 * subclasses, and onBindViewHolder binds the item at that position. A row click passes the
 * communication item to listener, and a year picked on the campaign row reaches campaignListener
 * as a string. The caller feeds changes back through updateCampaing, updateProperty and
 * removeData, which edit items and send the matching notify call.
 */
package es.braratra.sdosproject.features.basicPayment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.CessionVo
import es.braratra.sdosproject.model.ComunicationType
import es.braratra.sdosproject.util.showNumberPickerDialog
import java.util.Calendar

class ComunicationRecyclerAdapter(private val listener: (CessionVo.ComunicationList) -> Unit, val campaignListener: (String) -> Unit) :
    RecyclerView.Adapter<ComunicationRecyclerAdapter.ComunicationViewHolder>() {

    /**
     * The campaign row starts at index 0 with the current year as text. removeData never removes
     * it, so updateCampaing can always find a Campaign and new rows always land at index 1 or
     * later.
     */
    private var items: MutableList<CessionVo> = mutableListOf(
        CessionVo.Campaign(Calendar.getInstance().get(Calendar.YEAR).toString())
    )


    /**
     * The holder subclass was picked in onCreateViewHolder from this item's type value, so each
     * cast matches the item at that position. A type value that does not fit its CessionVo subtype
     * would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ComunicationViewHolder, position: Int) {

        if (holder is ComunicationViewHolder.ComunicationListHoLder) {
            val item = items[position] as CessionVo.ComunicationList
            holder.bind(item, listener)
        }

        if (holder is ComunicationViewHolder.CampaignHolder) {
            val item = items[position] as CessionVo.Campaign
            holder.bind(item, campaignListener)
        }

        if (holder is ComunicationViewHolder.EmptyViewHolder) {
            val item = items[position] as CessionVo.Empty
            holder.bind(item)
        }
    }

    /**
     * Unknown view types fall back to the empty-row layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComunicationViewHolder {
        return when (viewType) {
            ComunicationType.TYPE_LIST.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comunication, parent, false)

                ComunicationViewHolder.ComunicationListHoLder(view)

            }

            ComunicationType.TYPE_CAMPAIGN.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_campaign_retired, parent, false)

                ComunicationViewHolder.CampaignHolder(view)
            }

            ComunicationType.TYPE_EMPTY.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_empty_btn_payment_basic, parent, false)

                ComunicationViewHolder.EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_empty_btn_payment_basic, parent, false)

                ComunicationViewHolder.EmptyViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Changes the first Campaign item in place and redraws only its row. first() throws
     * NoSuchElementException if no Campaign is present.
     */
    fun updateCampaing(campaing: String) {
        items.filterIsInstance<CessionVo.Campaign>().first().apply {
            this.campaing = campaing
        }.let {
            notifyItemChanged(items.indexOf(it))
        }
    }

    /**
     * Appends after the existing rows. With only the campaign row and 3 new items, start is 1, so
     * rows 1 to 3 are reported as inserted.
     */
    fun updateProperty(news: List<CessionVo>) {
        val start = items.size
        items.addAll(news)
        notifyItemRangeInserted(start, news.size)
    }

    /**
     * Removes all ComunicationList and Empty items but keeps the campaign row. They are reported
     * as one block starting at index 1, because the campaign row sits at index 0 and
     * updateProperty only appends after it. With 5 items, 4 are removed and rows 1 to 4 are
     * reported. When only the campaign row exists, nothing happens.
     */
    fun removeData() {
        if (items.size > 1) {

            val cessions = items.filterIsInstance<CessionVo.ComunicationList>().toMutableList<CessionVo>()
                .apply {
                    addAll(items.filterIsInstance<CessionVo.Empty>())
                }

            items.removeAll(cessions)
            notifyItemRangeRemoved(1, cessions.size)
        }
    }


    sealed class ComunicationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        class ComunicationListHoLder(view: View) : ComunicationViewHolder(view) {
            /**
             * Each view is looked up once, on first access, and then reused whenever the holder is
             * recycled for another item.
             */
            val type by lazy {
                itemView.findViewById<TextView>(R.id.listComunicationLabelType)
            }
            val transferor by lazy {
                itemView.findViewById<TextView>(R.id.listComunicationLabelCedente)
            }
            val assignee by lazy {
                itemView.findViewById<TextView>(R.id.listComunicationLabelCesionario)
            }

            val assigneeTitle by lazy {
                itemView.findViewById<TextView>(R.id.ceded__label_unExpand__property)
            }

            fun bind(cessionVo: CessionVo.ComunicationList, listener: (CessionVo.ComunicationList) -> Unit) {
                transferor.text = cessionVo.transferor
                assignee.text = cessionVo.assignee
                type.text = cessionVo.types

                // Both branches set visibility because a recycled holder may still show the state
                // of an earlier item.
                if (cessionVo.assignee.isEmpty()) {
                    assignee.visibility = View.GONE
                    assigneeTitle.visibility = View.GONE
                } else {
                    assignee.visibility = View.VISIBLE
                    assigneeTitle.visibility = View.VISIBLE
                }

                itemView.setOnClickListener { listener(cessionVo) }
            }
        }

        class CampaignHolder(view: View) : ComunicationViewHolder(view) {

            val campaign by lazy {
                itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.labelYearSelected)
            }

            fun bind(item: CessionVo.Campaign, listener: (String) -> Unit) {
                campaign.text = item.campaing
                // The picked number is passed on as a string, and the shown year changes only when
                // the caller then calls updateCampaing. The cast requires the list's context to be
                // an Activity.
                campaign.setOnClickListener { (itemView.context as Activity).showNumberPickerDialog { listener(it.toString()) } }
            }
        }

        class EmptyViewHolder(view: View) : ComunicationViewHolder(view) {
            val title by lazy {
                itemView.findViewById<TextView>(R.id.emptyLabelTitle)
            }

            fun bind(empty: CessionVo.Empty) {
                title.text = empty.title
            }
        }

    }
}
