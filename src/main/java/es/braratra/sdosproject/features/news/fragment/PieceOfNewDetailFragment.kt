/*
 * Shows one news item passed in the fragment arguments: its title, formatted date, HTML body and a
 * header image, with buttons to go back and to share the item's link. The item is read lazily the
 * first time onActivityCreated touches it, so the arguments must hold a PieceOfNewBo under
 * PARAM__PIECE_OF_NEW by then.
 */
package es.braratra.sdosproject.features.news.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.INTENT_TYPE__TEXT_PLAIN
import es.braratra.sdosproject.constants.PARAM__PIECE_OF_NEW
import es.braratra.sdosproject.constants.dateFormat
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo
import es.braratra.sdosproject.util.toHtml
import kotlinx.android.synthetic.main.fragment_piece_of_new_detail.*

class PieceOfNewDetailFragment : Fragment() {
    // The cast is to a non-null type, so missing arguments or a missing key throw on first access
    // instead of giving null.
    private val pieceOfNew by lazy { arguments?.getSerializable(PARAM__PIECE_OF_NEW) as PieceOfNewBo }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_piece_of_new_detail, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        labelTitle.text = pieceOfNew.title
        labelDate.text = dateFormat.format(pieceOfNew.publicationDate)
        // Content is shown from the first paragraph tag on
        val index = pieceOfNew.description.indexOf("<p>")
        // indexOf returns -1 when there is no <p>, and coerceAtLeast(0) turns that into 0, so the
        // whole description is shown. For "Intro<p>Body" the index is 5, and the text starts at
        // "<p>Body".
        val text = pieceOfNew.description.substring(index.coerceAtLeast(0)).toHtml()
        labelContent.text = text

        context?.let {
            Glide.with(it)
                    .load(pieceOfNew.imageUrl)
                    .placeholder(ColorDrawable(ContextCompat.getColor(it, R.color.light_grey)))
                    .centerCrop()
                    .into(imageHeader)
        }

        imageBack.setOnClickListener {
            activity?.onBackPressed()
        }
        imageShare.setOnClickListener {
            intentShare(pieceOfNew)
        }
    }

    // Sends the link through a chooser, so the user picks the receiving app.
    private fun intentShare(bo: PieceOfNewBo) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = INTENT_TYPE__TEXT_PLAIN
        sharingIntent.putExtra(Intent.EXTRA_TEXT, bo.link)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.dialog__share)))
    }
}
