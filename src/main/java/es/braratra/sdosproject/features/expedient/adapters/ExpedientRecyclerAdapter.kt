/*
 * Shows ExpedientListVo rows in a RecyclerView. updateExpedients replaces the whole backing list,
 * and getItemCount and onBindViewHolder read from that list. Each bound row sends a tap on its
 * container to the listener given at construction. There is only one holder type, so
 * onCreateViewHolder ignores viewType.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.ExpedientListVo

/**
 ** This class is an implementation of [RecyclerView.Adapter] in charge of loading and using [RecyclerView.ViewHolder]
 * concrete implementation in presenting [ExpedientListVo] on screen
 */
class ExpedientRecyclerAdapter(private val listener: (ExpedientListVo) -> Unit) :
        RecyclerView.Adapter<ExpedientRecyclerAdapter.ExedientListViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until updateExpedients is first called.
     */
    private var items: List<ExpedientListVo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExedientListViewHolder.ExpedientViewHolder =
            ExedientListViewHolder.ExpedientViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_list_expedient, parent, false))


    override fun getItemCount(): Int = items.size


    /**
     * The when covers every subclass of the sealed holder, so it needs no else; a new subclass
     * won't compile until it gets a branch here.
     */
    override fun onBindViewHolder(holder: ExedientListViewHolder, position: Int) = when (holder) {
        is ExedientListViewHolder.ExpedientViewHolder -> holder.bind(items[position], listener)
    }


    /**
     * Replaces the [ExpedientListVo] collection and refreshes the list
     */
    fun updateExpedients(news: List<ExpedientListVo>) {
        items = news
        // Full refresh with no per-item diff, so every visible row is bound again after any
        // update.
        notifyDataSetChanged()
    }

    /**
     * Class in charge of holding and controlling the lifecycle of every [ExpedientListVo] presenting on screen
     */
    sealed class ExedientListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class ExpedientViewHolder(view: View) : ExedientListViewHolder(view) {

            /**
             * Each lazy lookup runs findViewById once per holder, on its first bind, and the
             * result is reused whenever the holder is recycled.
             */
            val labelexpedient by lazy {
                itemView.findViewById<TextView>(R.id.list_processes__label__expedient)
            }

            val labeldate by lazy {
                itemView.findViewById<TextView>(R.id.listProcessesLabelDate)
            }

            val container by lazy {
                itemView.findViewById<View>(R.id.expedient_list__container_expedient)
            }

            val labelAge by lazy {
                itemView.findViewById<TextView>(R.id.list_processes__label__age)
            }

            fun bind(expedient: ExpedientListVo, listener: (ExpedientListVo) -> Unit) {
                // For example, a name of 123 shows as Expediente 123.
                labelexpedient.text = String.format("Expediente %s", expedient.name)
                labeldate.text = expedient.description
                // A new listener is set on every bind, so a recycled row always reports its
                // current item.
                container.setOnClickListener { listener(expedient) }
                labelAge.text= expedient.campaign
            }

        }
    }
}
