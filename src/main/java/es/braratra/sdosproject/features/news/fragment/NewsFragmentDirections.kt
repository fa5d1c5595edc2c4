/*
 * Builds the NavDirections for leaving the news screen. Each companion factory returns an object
 * that pairs an action id with an arguments Bundle. Four of the factories carry no arguments and
 * use ActionOnlyNavDirections. The detail action keeps its PieceOfNewBo and writes it into the
 * Bundle under the key "pieceOfNew" only when getArguments is called.
 */
package es.braratra.sdosproject.features.news.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to obtain directions.
 */
class NewsFragmentDirections private constructor() {
    private data class ActionNewsToPieceOfNewDetail(val pieceOfNew: PieceOfNewBo) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The type is checked at run time, and Parcelable is tried before Serializable. A
                // type that is neither makes getArguments throw instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(PieceOfNewBo::class.java)) {
                    result.putParcelable("pieceOfNew", this.pieceOfNew as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PieceOfNewBo::class.java)) {
                    result.putSerializable("pieceOfNew", this.pieceOfNew as Serializable)
                } else {
                    throw UnsupportedOperationException(PieceOfNewBo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun getActionId(): Int = R.id.action_news_to_piece_of_new_detail
    }

    companion object {
        fun actionNewsToPieceOfNewDetail(pieceOfNew: PieceOfNewBo): NavDirections = ActionNewsToPieceOfNewDetail(pieceOfNew)

        fun actionNewsToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_news_to_login)

        fun actionNewsToInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_news_to_info)

        fun actionNewsDestinationToSingleRequest(): NavDirections = ActionOnlyNavDirections(R.id.action_newsDestination_to_singleRequest)

        fun actionNewsDestinationToTransferenceDestination(): NavDirections = ActionOnlyNavDirections(R.id.action_newsDestination_to_transferenceDestination)
    }
}
