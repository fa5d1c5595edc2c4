/*
 * Shows one mutable list of ExpedientVo rows in a RecyclerView, with one view-holder subclass and
 * layout for each kind of row: the expedient header, collapsible group headers, help lines,
 * incident dates, incidents, payments, notifications and an empty-state row. Each item's
 * type.value is its view type, onCreateViewHolder turns that type into the matching holder, and
 * onBindViewHolder casts the item to the data class that holder expects. Groups expand and
 * collapse by splicing their child rows into or out of the list right after the group, and
 * childCount remembers how many rows to remove; expandGroup closes every other open group first.
 * Taps are not handled here but passed up through three callbacks: a group tap, an info dialog
 * request and a PDF request.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import es.braratra.framework.core.extensions.getColor
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.ExpedientType
import es.braratra.sdosproject.model.ExpedientVo
import es.braratra.sdosproject.util.toEuroCurrency

/**
 * items is changed in place by addElement and the group methods, and each change is followed by a
 * matching notify call so the RecyclerView's positions stay in step with the list. listenerDialog
 * receives a title, a body and a flag; listenerPdf receives a notification's uriCsv.
 */
class ExpedientDetailRecyclerAdapter(
    private var items: MutableList<ExpedientVo>,
    val listenerGroup: (ExpedientVo.Group) -> Unit,
    val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
    val listenerPdf: (url: String) -> Unit,

    ) : RecyclerView.Adapter<ExpedientDetailRecyclerAdapter.NewExpedientLineViewHolder>() {

    /**
     * Being sealed, the holder subtypes form a closed set, which onBindViewHolder tests one by
     * one.
     */
    sealed class NewExpedientLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class DetailExpedientHolder(view: View) : NewExpedientLineViewHolder(view) {
            /**
             * Each view lookup runs once, on first access, and is then cached for the life of the
             * holder, so rebinding a recycled holder does not search the view tree again.
             */
            val nif by lazy { itemView.findViewById<TextView>(R.id.detailexpedientLabelNifNum) }
            val name by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelNameWrite) }
            val country by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelCountrysideNum) }
            val registration by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelRegistrationDateNum) }
            val file by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelFileNum) }
            val solicitude by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelSolicitudeDateNum) }
            val authorized by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelAuthorizedPaymentNum) }
            val transfer by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelTransferredPaymentNum) }

            fun bindDetail(data: ExpedientVo.DetailExpedientVo) {
                nif.text = data.cifNif
                name.text = data.name
                country.text = data.campaign
                registration.text = data.dateRegistry
                file.text = data.expedient
                solicitude.text = data.solicitude
                // Only the two payment amounts go through toEuroCurrency; the other fields are
                // shown as given.
                authorized.text = data.paymentAut.toEuroCurrency()
                transfer.text = data.paymentTran.toEuroCurrency()
            }
        }

        class LineHelpHolder(view: View) : NewExpedientLineViewHolder(view) {
            val code by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelCodeLine) }
            val descripcion by lazy { itemView.findViewById<TextView>(R.id.detailExpedientLabelDescripcionText) }

            fun bindLine(data: ExpedientVo.ExpedienLineHelpVo) {
                code.text = data.codeLineaHelp
                descripcion.text = data.descriptionLineHelp
            }

        }

        class DetailPaymentHolder(view: View) : NewExpedientLineViewHolder(view) {
            val date by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelDatePayment) }
            val description by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelDescription) }
            val imporAut by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelImportAuthorizes) }
            val trasnferDevTitle by lazy { itemView.findViewById<TextView>(R.id.transference_label_transf_dev) }
            val importDed by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelImportDed) }
            val importTransf by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelImportTransferred) }
            val ccc by lazy { itemView.findViewById<TextView>(R.id.transferenceLabelImportCCC) }
            val transferImgAuth by lazy { itemView.findViewById<ImageView>(R.id.transferImgAuth) }
            val transferImgDed by lazy { itemView.findViewById<ImageView>(R.id.transferImgDed) }
            val transferImgTransf by lazy { itemView.findViewById<ImageView>(R.id.transferImgTransf) }
            val transferDev by lazy { itemView.findViewById<ConstraintLayout>(R.id.transferDev) }
            val labelinfo by lazy { itemView.findViewById<TextView>(R.id.transference_label_info) }

            /**
             * Besides filling the texts, this wires the three info icons and the transfer box to
             * listenerDialog. The listeners are set again on every bind, so a recycled holder
             * always reports the item it currently shows.
             */
            fun bindDetaillPayment(
                data: ExpedientVo.ExpedientInfoPaymentVo,
                listenerDialog: (Triple<String, String, Boolean>) -> Unit
            ) {
                val context = itemView.context

                date.text = data.datePayment
                description.text = data.description
                imporAut.text = data.imporAut.toEuroCurrency()
                importDed.text = data.importDed.toEuroCurrency()
                importTransf.text = data.importTransf.toEuroCurrency()

                // The three info icons always send false as the flag; only the transfer box can
                // send true.
                transferImgAuth.setOnClickListener { listenerDialog.invoke(Triple(context.getString(R.string.detail_explanation_authorized_payment_title), context.getString(R.string.detail_explanation_authorized_payment_description),false)) }
                transferImgDed.setOnClickListener { listenerDialog.invoke(Triple(context.getString(R.string.detail_explanation_config_title), context.getString(R.string.detail_explanation_config_description),false)) }
                transferImgTransf.setOnClickListener { listenerDialog.invoke(Triple(context.getString(R.string.detail_explanation_transferred_title), context.getString(R.string.detail_explanation_transferred_descripton),false)) }
                // Mask the account number, keeping only its first and last four characters
                val cccSubstring =
                    data.ccc.substring(0, 4) + "******" + data.ccc.substring(
                        data.ccc.length - 4,
                        data.ccc.length
                    )
                // ccc needs at least four characters, or substring throws. A 20-character account
                // becomes 4 + 6 asterisks + 4 = 14 characters; with fewer than eight characters
                // the two kept ends overlap.
                ccc.text = cccSubstring
                // OR-ing keeps the flags already set, and repeated binds change nothing because
                // setting the underline bit twice has no further effect.
                labelinfo.paintFlags = labelinfo.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Both branches set the colour and the title, so a recycled holder never keeps the
                // previous row's state.
                if (data.trasnferDev) {
                    transferDev.setBackgroundColor(getColor(R.color.algae_green))
                    trasnferDevTitle.text =
                        getString(R.string.detail__transfer_acepted)
                } else {
                    transferDev.setBackgroundColor(getColor(R.color.rusty_red))
                    trasnferDevTitle.text = getString(R.string.detail__transfer_dev)
                }
                // body is built at tap time from the data captured by this bind.
                transferDev.setOnClickListener {
                    var body = ""
                    if (data.trasnferDev){
                      body = context.getString(R.string.detail_explanation_transfer_acepted_body_1)
                    } else {
                        // For a rejected transfer, the EXPLANATION type shows paymentExplanation
                        // alone; any other type places it between two fixed sentences, joined with
                        // single spaces.
                        body =
                            if (data.typeMessageExplanation == ExpedientVo.TypeMessageExplanation.EXPLANATION) data.paymentExplanation
                            else context.getString(R.string.detail_explanation_transfer_dev_body_1) + " " + data.paymentExplanation + " " + context.getString(
                                R.string.detail_explanation_transfer_dev_body_2
                            )

                    }
                    // The flag is true only for a rejected transfer, that is when trasnferDev is
                    // false.
                    listenerDialog.invoke(
                        Triple(
                            context.getString(R.string.detail_explanation_transfer_dev_title),
                            body,
                            !data.trasnferDev
                        )
                    )
                }
            }
        }

        class ExpedientNotifyHolder(view: View) : NewExpedientLineViewHolder(view) {
            val code by lazy { itemView.findViewById<TextView>(R.id.expedientNotifyLabelCode) }
            val type by lazy { itemView.findViewById<TextView>(R.id.expedientNotifyLabelType) }
            val description by lazy { itemView.findViewById<TextView>(R.id.expedientNotifyLabelDescription) }
            val date by lazy { itemView.findViewById<TextView>(R.id.expedientNotifyLabelDate) }
            val uriCsv by lazy { itemView.findViewById<TextView>(R.id.expedientNotifyImgPdf) }


            /**
             * A tap hands uriCsv straight to listenerPdf; nothing here opens it.
             */
            fun bindNotify(data: ExpedientVo.ExpedientNotifyVo, listenerPdf: (String) -> Unit) {
                code.text = data.code
                type.text = data.typeNotify
                description.text = data.description
                date.text = data.date
                uriCsv.setOnClickListener {
                    listenerPdf.invoke(data.uriCsv)
                }
            }
        }

        class EmptyHolder(view: View) : NewExpedientLineViewHolder(view) {
            val dialog by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.labelEmpty) }


            fun bindEmpy(data: ExpedientVo.EmptyVo) {
                dialog.text = data.dialog
            }
        }

        class DateIncidentHolder(view: View) : NewExpedientLineViewHolder(view) {
            val date by lazy { itemView.findViewById<TextView>(R.id.tv_incidencias_date_update) }

            fun bindDateIncident(data: ExpedientVo.ExpedientIncidentDateVo) {
                date.text = data.dateIncident
            }
        }

        class IncidentExpedientHolder(view: View) : NewExpedientLineViewHolder(view) {
            val code by lazy { itemView.findViewById<TextView>(R.id.incidenciasCodigoIncidencias) }
            val description by lazy { itemView.findViewById<TextView>(R.id.incidentLabelDescription) }
            val info by lazy { itemView.findViewById<TextView>(R.id.incidentLabelInfo) }

            fun bindIncident(data: ExpedientVo.ExpedientListIncidentVo) {
                code.text = data.codeIncident
                description.text = data.drescriptionIncident
                info.text = data.descriptionPayementEffect
            }
        }

        class GroupHolder(itemView: View) : NewExpedientLineViewHolder(itemView) {
            private val title by lazy { itemView.findViewById<TextView>(R.id.detail__label__line_help) }
            private val arrow by lazy { itemView.findViewById<ImageView>(R.id.detailImgLineHelp) }
            private val container by lazy { itemView.findViewById<ViewGroup>(R.id.transition_container_unexpand) }
            private val view by lazy { itemView.findViewById<View>(R.id.view) }

            /**
             * The row's look comes only from group.isOpen and group.isEmpty, so the adapter
             * changes a group's appearance by setting those fields and calling notifyItemChanged.
             */
            fun bindGroup(
                group: ExpedientVo.Group,
                listener: (ExpedientVo.Group) -> Unit
            ) {

                title.text = group.title

                // When open, the arrow is turned 180 degrees and the view with id view is hidden;
                // when closed, the arrow is back at 0 and that view is shown.
                if (group.isOpen) {
                    arrow.rotation = 180f
                    view.visibility = View.GONE
                } else {
                    arrow.rotation = 0f
                    view.visibility = View.VISIBLE
                }

                // grass_green marks a group with content, and black_90 marks one that changeColor
                // has flagged as empty.
                if (!group.isEmpty) title.setTextColor(getColor(R.color.grass_green)) else title.setTextColor(
                    getColor(R.color.black_90)
                )

                // Ends any transition still running in the container, so a rebound holder starts
                // from its final state rather than partway through an animation.
                TransitionManager.endTransitions(container)

                // The holder only reports the tap; the caller decides whether to call expandGroup
                // or collapseGroup.
                itemView.setOnClickListener { listener(group) }
            }

            /**
             * Replaces the row's constraints with those of one of two layouts:
             * row_line_help_unexpand for the last row of the list and row_line_help otherwise.
             * Each branch applies a full set, so a holder that moves from the last position to
             * another one gets its normal constraints back. The cast requires the row's root to be
             * a ConstraintLayout.
             */
            fun groupPadding(isLast: Boolean) {
                if (isLast) {
                    val constraintSet = ConstraintSet()
                    constraintSet.load(itemView.context, R.layout.row_line_help_unexpand)
                    constraintSet.applyTo(itemView as ConstraintLayout)
                } else {

                    val constraintSet = ConstraintSet()
                    constraintSet.load(itemView.context, R.layout.row_line_help)
                    constraintSet.applyTo(itemView as ConstraintLayout)
                }

            }
        }


    }

    /**
     * The int returned here is what onCreateViewHolder receives, so both must use the same
     * ExpedientType values.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewExpedientLineViewHolder {

        // For example, an item of TYPE_NOTIFY reports its value here and gets an
        // ExpedientNotifyHolder over row_expedient_notify. Inflating with parent and attachToRoot
        // false takes layout params from the RecyclerView and leaves attaching the row to it.
        return when {
            viewType == ExpedientType.TYPE_DETAIL.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_detail_expedient, parent, false)
                NewExpedientLineViewHolder.DetailExpedientHolder(view)
            }
            viewType == ExpedientType.TYPE_GROUP.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_line_help, parent, false)
                NewExpedientLineViewHolder.GroupHolder(view)
            }

            viewType == ExpedientType.TYPE_LINE_HELP.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_line_help_, parent, false)
                NewExpedientLineViewHolder.LineHelpHolder(view)
            }

            viewType == ExpedientType.TYPE_DATE_INCIDENT.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_incident_date, parent, false)
                NewExpedientLineViewHolder.DateIncidentHolder(view)
            }

            viewType == ExpedientType.TYPE_INCIDENT.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_detail_incident, parent, false)
                NewExpedientLineViewHolder.IncidentExpedientHolder(view)
            }

            viewType == ExpedientType.TYPE_DETAIL_PAYMENT.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_info_payment, parent, false)
                NewExpedientLineViewHolder.DetailPaymentHolder(view)
            }
            viewType == ExpedientType.TYPE_NOTIFY.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_notify, parent, false)
                NewExpedientLineViewHolder.ExpedientNotifyHolder(view)
            }
            viewType == ExpedientType.TYPE_EMPTY.value -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_null, parent, false)
                NewExpedientLineViewHolder.EmptyHolder(view)
            }

            else -> {
                // Any view type not listed above gets a payment row, so its item is then cast to
                // ExpedientInfoPaymentVo in onBindViewHolder.
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.row_expedient_info_payment, parent, false)
                NewExpedientLineViewHolder.DetailPaymentHolder(view)
            }

        }

    }

    /**
     * Each branch casts the item at position to the one data class its holder binds. Because of
     * the pairing made in onCreateViewHolder, an item whose type does not match its class throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: NewExpedientLineViewHolder, position: Int) {

        if (holder is NewExpedientLineViewHolder.DetailExpedientHolder) {
            holder.bindDetail(items[position] as ExpedientVo.DetailExpedientVo)
        }

        if (holder is NewExpedientLineViewHolder.GroupHolder) {
            val item = items[position] as ExpedientVo.Group

            // Constraints are applied before bindGroup. isLast is true only when this group equals
            // the list's final item, for example a collapsed group at the bottom of the list.
            holder.groupPadding(item.equals(items.last()))
            holder.bindGroup(item, listenerGroup)
        }

        if (holder is NewExpedientLineViewHolder.LineHelpHolder) {
            holder.bindLine(items[position] as ExpedientVo.ExpedienLineHelpVo)
        }

        if (holder is NewExpedientLineViewHolder.DateIncidentHolder) {
            holder.bindDateIncident(items[position] as ExpedientVo.ExpedientIncidentDateVo)
        }

        if (holder is NewExpedientLineViewHolder.IncidentExpedientHolder) {
            holder.bindIncident(items[position] as ExpedientVo.ExpedientListIncidentVo)
        }

        if (holder is NewExpedientLineViewHolder.DetailPaymentHolder) {
            holder.bindDetaillPayment(
                items[position] as ExpedientVo.ExpedientInfoPaymentVo,
                listenerDialog
            )
        }
        if (holder is NewExpedientLineViewHolder.ExpedientNotifyHolder) {
            holder.bindNotify(items[position] as ExpedientVo.ExpedientNotifyVo, listenerPdf)
        }

        if (holder is NewExpedientLineViewHolder.EmptyHolder) {
            holder.bindEmpy(items[position] as ExpedientVo.EmptyVo)
        }
    }

    /**
     * Inserts at the top and shifts every existing position by one. A reload of the same screen
     * hands in the same detail again, which is then only redrawn.
     */
    fun addElement(detailExpedient: ExpedientVo.DetailExpedientVo) {
        if (items.firstOrNull() == detailExpedient) { notifyItemChanged(0); return }
        items.add(0, detailExpedient)
        notifyItemInserted(0)
    }

    /**
     * Example: a group at position 3 with childCount 2 is redrawn closed, then positions 4 and 5
     * are cleared and reported as removed, so the rows from 6 onward move up to 4. childCount must
     * still match the number of rows that follow the group.
     */
    fun collapseGroup(group: ExpedientVo.Group) {
        group.apply { isOpen = false }

        val idx = items.indexOf(group)

        notifyItemChanged(idx)
        // subList is a view on items, so clear removes the range from items itself; the end index
        // is exclusive.
        items.subList(idx + 1, idx + group.childCount + 1).clear()
        notifyItemRangeRemoved(idx + 1, group.childCount)
    }

    fun expandGroup(group: ExpedientVo.Group, children: List<ExpedientVo>) {
        // Collapsing first leaves only this group open, and it also shifts positions, so the index
        // below is looked up afterwards. Example: group A at 1 is open with 3 children and group B
        // is at 5; after the collapse B sits at 2, and its children go in from 3.
        collapseAllGroups()
        group.apply {
            isOpen = true
            childCount = children.size
        }

        val idx = items.indexOf(group)

        notifyItemChanged(idx)

        // With no children only the header is redrawn as open, and a childCount of 0 makes a later
        // collapse remove nothing.
        if (group.childCount > 0) {
            items.addAll(idx + 1, children)
            notifyItemRangeInserted(idx + 1, children.size)
        }
    }

    /**
     * isEmpty only ever becomes true here; passing false just redraws the group with its current
     * colour.
     */
    fun changeColor(group: ExpedientVo.Group, isEmpty: Boolean) {
        if (isEmpty) {
            group.apply { this.isEmpty = true }
        }
        notifyItemChanged(items.indexOf(group))
    }

    private fun collapseAllGroups() {
        // filterIsInstance copies the groups into a new list, so collapseGroup can remove rows
        // from items while this loop runs.
        items.filterIsInstance<ExpedientVo.Group>().forEach {
            if (it.isOpen) collapseGroup(it)
        }
    }

}
