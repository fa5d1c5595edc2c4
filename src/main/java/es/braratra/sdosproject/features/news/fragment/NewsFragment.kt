/*
 * Shows the news list and reacts to the news view model's states. In onCreate the fragment
 * subscribes to the state and asks for news. The loading, empty, list and error states switch
 * which of the loader, list and empty label is visible. Other states open the login or info
 * screens, or register the user's cif with Octopush. Tapping a card opens its detail, and
 * onActivityCreated attaches the adapter, wires the login button and requests the session.
 */
package es.braratra.sdosproject.features.news.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.sdosproject.BaseApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.OCTOPUSH_LOG
import es.braratra.sdosproject.constants.PARAM__PIECE_OF_NEW
import es.braratra.sdosproject.features.news.adapters.NewsRecyclerAdapter
import es.braratra.sdosproject.features.news.state.NewsState
import es.braratra.sdosproject.features.news.viewmodel.NewsViewModel
import es.braratra.sdosproject.navigation.NavigationActivity

class NewsFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders, so the same view model is kept across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }

    /**
     * Created on first use. Its click callback stores the tapped item under PARAM__PIECE_OF_NEW
     * with putSerializable, so PieceOfNewBo must be Serializable, and then navigates to the detail
     * screen.
     */
    private val newsRecyclerAdapter: NewsRecyclerAdapter by lazy {
        NewsRecyclerAdapter { pieceOfNew ->
            val bundle = Bundle()
            bundle.putSerializable(PARAM__PIECE_OF_NEW, pieceOfNew)
            findNavController().navigate(R.id.action_news_to_piece_of_new_detail, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is the lifecycle owner, and every handler reaches its views through
        // requireView(), which throws if no view exists when a state arrives.
        viewModel.state.observe(this, Observer {
            when (it) {
                NewsState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listNews).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.labelEmpty).visibility = View.GONE
                }
                NewsState.NoNews -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.labelEmpty).visibility = View.VISIBLE
                }
                is NewsState.ShowNews -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listNews).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.labelEmpty).visibility = View.GONE
                    newsRecyclerAdapter.updateNews(it.news)
                }
                NewsState.GoToLogin -> {
                    findNavController().navigate(R.id.action_news_to_login)
                }
                NewsState.GoToMyInfo -> {
                    findNavController().navigate(R.id.action_news_to_info)
                }
                is NewsState.OctopushRegister -> {
                    // The registration result is only logged, and the screen state does not change
                    // on success or failure.
                    BaseApplication.getOctopush().registerByUser(it.cif, object : OctopushCallback.Empty {
                        override fun onSuccess() {
                            Log.i(OCTOPUSH_LOG, "Register Success")
                        }

                        override fun onError(octopushError: OctopushError) {
                            Log.e(OCTOPUSH_LOG, "Register error ${octopushError.description}")
                        }
                    })
                }
                is NewsState.ShowError -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listNews).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.labelEmpty).visibility = View.GONE

                    // All three views are hidden first, so only the error shown by showError
                    // remains.
                    showError(it.error)
                }
            }
        })

        // Called after the observer is attached, so the states it produces reach the handlers
        // above.
        viewModel.loadNews()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is attached here because the layout inflated in onCreateView now exists.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listNews).adapter = newsRecyclerAdapter
        requireView().findViewById<ImageButton>(R.id.imageLogin).setOnClickListener {
            // The button only starts a session check, and the navigation happens through the
            // GoToLogin or GoToMyInfo states handled above.
            viewModel.hasSession()
        }
        viewModel.getSession()
        (activity as NavigationActivity).showMenu()
    }
}
