/*
 * Shows transfer details in a RecyclerView with three kinds of row: a payment summary with a PDF
 * link, a transferred entry with amounts and a returned/accepted badge, and an empty placeholder.
 * Each TransferVo's type value becomes its view type, which picks the layout and the holder;
 * binding then casts the item to the subclass that holder expects. Taps are not handled here but
 * passed on through the two constructor callbacks. Rows arrive through updateExpedients, which
 * replaces the whole list, and addElement, which puts a detail row on top.
 */
package es.braratra.sdosproject.features.transfer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import es.braratra.framework.core.extensions.getColor
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.transfer.adapters.TransferRecyclerAdapter.NewTransferViewHolder.EmptyViewHolder
import es.braratra.sdosproject.features.transfer.adapters.TransferRecyclerAdapter.NewTransferViewHolder.PaymentTransferred
import es.braratra.sdosproject.features.transfer.adapters.TransferRecyclerAdapter.NewTransferViewHolder.TransferredViewHolder
import es.braratra.sdosproject.model.TransferType
import es.braratra.sdosproject.model.TransferVo
import es.braratra.sdosproject.util.toEuroCurrency

/**
 * Only this exact, case-sensitive text marks a transfer as not returned; any other value,
 * including a lowercase one, takes the returned branch in bind.
 */
private const val transferReturnNo = "No"

/**
 * listenerDialog receives a title, a text and a flag for every tappable part of a transferred row;
 * pdfListener is called with no arguments when the payment row's PDF label is tapped.
 */
class TransferRecyclerAdapter(val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                              val pdfListener :() -> Unit) : RecyclerView.Adapter<TransferRecyclerAdapter.NewTransferViewHolder>() {


    
    /**
     * Changed only through updateExpedients and addElement, each followed by a notify call so the
     * RecyclerView stays in step with the list.
     */
    private val items = mutableListOf<TransferVo>()
    override fun getItemCount(): Int = this.items.size
    /**
     * Returns the raw value of the item's TransferType, so onCreateViewHolder must compare against
     * those same values.
     */
    override fun getItemViewType(position: Int): Int = this.items[position].type.value



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewTransferViewHolder {

        return if(viewType == TransferType.TYPE_DETAIL_PAYMENT.value){
            PaymentTransferred(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_transfer, parent, false)
            )
        }else if(viewType == TransferType.TYPE_DETAIL.value){
            TransferredViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_transferred, parent, false)
            )
        }else if(viewType == TransferType.TYPE_EMPTY.value){
            EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_empty_btn_payment_basic, parent, false)
            )
        }else {
            // A type value not matched above also gets the placeholder layout, so creating the
            // holder doesn't fail; binding still casts the item to TransferVo.Empty.
            EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_empty_btn_payment_basic, parent, false)
            )
        }
    }

    /**
     * Each of the three when blocks matches one holder subclass, so exactly one bind runs per row.
     * The casts rely on an item's type value agreeing with its class; if they disagree, the cast
     * throws.
     */
    override fun onBindViewHolder(holder: NewTransferViewHolder, position: Int) {
        when (holder) {
            is PaymentTransferred -> holder.bind(items[position] as TransferVo.Detail,pdfListener)
        }

        when (holder) {
            is TransferredViewHolder -> holder.bind(
                items[position] as TransferVo.Transfer,
                listenerDialog,
                position
            )
        }

        when (holder) {
            is EmptyViewHolder -> holder.bind(
                items[position] as TransferVo.Empty
            )
        }
    }

    sealed class NewTransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class PaymentTransferred(view: View) : NewTransferViewHolder(view) {


            /**
             * Views are looked up lazily on first use and then kept, so a holder calls
             * findViewById once per view however often it is rebound.
             */
            val auth by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelAuthorized)
            }
            val transfer by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelTranferred)
            }
            val pdf by lazy {
                itemView.findViewById<TextView>(R.id.transferLabelPdf)
            }

            /**
             * The listener is replaced on every bind, so a recycled row never calls a callback
             * from an earlier binding.
             */
            fun bind(detail: TransferVo.Detail,pdfListener :() -> Unit) {
                auth.text = detail.auth.toEuroCurrency()
                transfer.text = detail.transfer.toEuroCurrency()

                pdf.setOnClickListener {
                    pdfListener()
                }
            }

        }



        class TransferredViewHolder(view: View) : NewTransferViewHolder(view) {


            val datePayment by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelDatePayment)
            }
            val description by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelDescription)
            }
            val impAuthorized by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelImportAuthorizes)
            }
            val impDedud by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelImportDed)
            }
            val impTransf by lazy {
                itemView.findViewById<TextView>(R.id.transferenceLabelImportTransferred)
            }

            val transferImgAuth: ImageView by lazy {
                itemView.findViewById<ImageView>(R.id.transferImgAuth)
            }
            val transferImgDed: ImageView by lazy {
                itemView.findViewById<ImageView>(R.id.transferImgDed)
            }
            val transferImgTransf: ImageView by lazy {
                itemView.findViewById<ImageView>(R.id.transferImgTransf)
            }


            val transferDev: ConstraintLayout by lazy {
                itemView.findViewById<ConstraintLayout>(R.id.transferDev)
            }
            val transferDevLabel: TextView by lazy {
                itemView.findViewById<TextView>(R.id.transference_label_transf_dev)
            }

            /**
             * position only decides the row shading; the colours, texts and listeners are all
             * reset on every bind because the holder is reused for other items.
             */
            fun bind(
                data: TransferVo.Transfer,
                listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                position: Int
            ) {
                val context = itemView.context
                // Alternate row backgrounds
                if (position % 2 == 0) {
                    // Position 4 gives 4 % 2 = 0 and lands here: a white row with white ripples on
                    // the three info icons. Position 3 gives 1 and takes the grey branch, so each
                    // ripple matches the row colour.
                    itemView.setBackgroundColor(context.resources.getColor(R.color.white))
                    transferImgAuth.setBackgroundResource(R.drawable.btn_white_effect_ripple)
                    transferImgDed.setBackgroundResource(R.drawable.btn_white_effect_ripple)
                    transferImgTransf.setBackgroundResource(R.drawable.btn_white_effect_ripple)
                } else {
                    itemView.setBackgroundColor(context.resources.getColor(R.color.light_grey))
                    transferImgAuth.setBackgroundResource(R.drawable.btn_light_grey_effect_rippler)
                    transferImgDed.setBackgroundResource(R.drawable.btn_light_grey_effect_rippler)
                    transferImgTransf.setBackgroundResource(R.drawable.btn_light_grey_effect_rippler)
                }
                datePayment.text = data.datePayment
                description.text = data.description
                impAuthorized.text = data.imporAut.toEuroCurrency()
                impDedud.text = data.importDed.toEuroCurrency()
                impTransf.text = data.importTransf.toEuroCurrency()
                // The badge is green with the accepted label only when transferenciaDevuelta
                // equals transferReturnNo; otherwise it is red with the returned label.
                if (data.transferenciaDevuelta == transferReturnNo) {
                    transferDev.setBackgroundColor(getColor(R.color.algae_green))
                    transferDevLabel.setText(R.string.detail__transfer_acepted)
                } else {
                    transferDev.setBackgroundColor(getColor(R.color.rusty_red))
                    transferDevLabel.setText(R.string.detail__transfer_dev)
                }
                // The same test runs again at click time on the bound data. The dialog gets the
                // row's informational message, the badge label, and true only for a returned
                // transfer.
                transferDev.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (data.transferenciaDevuelta == transferReturnNo) {
                            listenerDialog(
                                Triple(
                                    data.informationalPointMessage,
                                    getString(R.string.detail__transfer_acepted),
                                    false
                                )
                            )
                        } else {
                            listenerDialog(
                                Triple(
                                    data.informationalPointMessage,
                                    getString(R.string.detail__transfer_dev),
                                    true
                                )
                            )
                        }
                    }
                })
                // Each info icon sends a fixed title and explanation from resources with the flag
                // false; nothing from the row's data goes into it.
                transferImgAuth.setOnClickListener {
                    listenerDialog(
                        Triple(
                            context.getString(R.string.dialog__Aut),
                            context.getString(R.string.dialog_import_aut),
                            false
                        )
                    )
                }
                transferImgDed.setOnClickListener {
                    listenerDialog(
                        Triple(
                            context.getString(R.string.dialog__ded),
                            context.getString(R.string.detail__import_ded),
                            false
                        )
                    )
                }
                transferImgTransf.setOnClickListener {
                    listenerDialog(
                        Triple(
                            context.getString(R.string.dialog__transf),
                            context.getString(R.string.detail__import_transf),
                            false
                        )
                    )
                }
            }
        }

        class EmptyViewHolder(view: View) : NewTransferViewHolder(view) {


            val title by lazy {
                itemView.findViewById<TextView>(R.id.emptyLabelTitle)
            }
            val info by lazy {
                itemView.findViewById<TextView>(R.id.detail__info)
            }

            fun bind(
                empty: TransferVo.Empty
            ) {
                info.text = empty.text
                title.text = empty.title

                // info gets its text but is set to GONE on every bind, so it takes no space in the
                // row.
                info.visibility = View.GONE
            }
        }

    }

    /**
     * The new items replace every row, the top one too, which the Detail state that follows adds
     * back; so a reload of the same page shows each row once. A full redraw follows because the
     * changed range isn't reported.
     */
    fun updateExpedients(news: List<TransferVo>) {
        this.items.clear()
        this.items.addAll(news)
        notifyDataSetChanged()
    }

    /**
     * Puts the detail row at the top and reports only that one insertion, so existing rows move
     * down by one; calling it twice leaves two detail rows.
     */
    fun addElement(detailExpedient: TransferVo.Detail) {
        this.items.add(0, detailExpedient)
        notifyItemInserted(0)


    }


}
