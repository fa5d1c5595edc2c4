/*
 * Feeds news items to a RecyclerView as cards. Each row shows the title, the formatted publication
 * date and a centre-cropped image loaded by Glide, and passes taps to the listener given in the
 * constructor. updateNews replaces the whole list.
 */
package es.braratra.sdosproject.features.news.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.dateFormat
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo

class NewsRecyclerAdapter(private val listener: (PieceOfNewBo) -> Unit) : androidx.recyclerview.widget.RecyclerView.Adapter<NewsRecyclerAdapter.PieceOfNewViewHolder>() {

    /**
     * Starts empty, so no rows show until updateNews is called.
     */
    private var items: List<PieceOfNewBo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieceOfNewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_news_card, parent, false)
        return PieceOfNewViewHolder(view)
    }

    override fun getItemCount(): Int =  items.size

    override fun onBindViewHolder(holder: PieceOfNewViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    fun updateNews(news: List<PieceOfNewBo>) {
        items = news
        // The whole list is swapped, so every visible row is rebound.
        notifyDataSetChanged()
    }

    class PieceOfNewViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){

        /**
         * Each view is looked up once per holder, on first bind, and reused when the holder is
         * recycled.
         */
        private val imageHeader by lazy { itemView.findViewById<ImageView>(es.juntadeandalucia.android.andalupac.R.id.imageHeader) }
        private val labelTitle by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.labelTitle) }
        private val labelDate by lazy { itemView.findViewById<TextView>(es.juntadeandalucia.android.andalupac.R.id.labelDate) }

        fun bind(pieceOfNew: PieceOfNewBo, listener: (PieceOfNewBo) -> Unit) {
            labelTitle.text = pieceOfNew.title
            labelDate.text = dateFormat.format(pieceOfNew.publicationDate)

            Glide.with(itemView)
                .load(pieceOfNew.imageUrl)
                .centerCrop()
                .into(imageHeader)

            // The click listener is set again on each bind, so a recycled row reports the item it
            // now shows.
            itemView.setOnClickListener { listener(pieceOfNew) }
        }
    }

}
