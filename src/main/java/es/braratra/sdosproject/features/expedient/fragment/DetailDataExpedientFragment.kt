/*
 * Shows an expedient's detail as an expandable list of four groups taken from the view model, with
 * a dialog and links opened from list items. onActivityCreated attaches the adapter, observes the
 * view model's state and then requests the data using the expedient and campaign that newInstance
 * stored in the arguments. Each state shows or hides the loader, adds the detail, recolors a group
 * or expands one group with its child items. Tapping a closed group asks the view model for its
 * elements, which come back as a state that expands it; tapping an open group collapses it in the
 * adapter.
 */
package es.braratra.sdosproject.features.expedient.fragment

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.constants.PARAM__EXPEDIENT
import es.braratra.sdosproject.features.expedient.adapters.ExpedientDetailRecyclerAdapter
import es.braratra.sdosproject.features.expedient.state.DetailExpedientState
import es.braratra.sdosproject.features.expedient.viewmodel.DetailExpedientViewModel
import es.braratra.sdosproject.model.ExpedientVo
import es.braratra.sdosproject.util.openWebBrowser

import kotlinx.android.synthetic.main.dialog_detail_payment.view.*
import kotlinx.android.synthetic.main.fragment_detail_data_expedient.view.*

class DetailDataExpedientFragment : BaseFragment() {

    companion object {
        /**
         * Puts both strings into the arguments under PARAM__EXPEDIENT and PARAM__CAMPANYA.
         * onActivityCreated reads them back with !!, so a fragment created without these keys
         * throws there.
         */
        fun newInstance(expedient: String, campaign: String) : DetailDataExpedientFragment {
            return DetailDataExpedientFragment().apply {
                val bundle = Bundle()
                bundle.putString(PARAM__EXPEDIENT, expedient)
                bundle.putString(PARAM__CAMPANYA, campaign)
                arguments = bundle
            }
        }
    }

    // Scoped to this fragment through ViewModelProviders, so every access in the fragment gets the
    // same view model.
    val viewModel: DetailExpedientViewModel by lazy {
        ViewModelProviders.of(this).get(DetailExpedientViewModel::class.java)
    }

    private val adapter: ExpedientDetailRecyclerAdapter by lazy {
        ExpedientDetailRecyclerAdapter(elements, listenerGroup, dialogListener, pdfListener)
    }

    // Fixed order: line help, incident, detail payment, act. Building this list touches viewModel,
    // so the first use of adapter also creates the view model.
    private val elements: MutableList<ExpedientVo> by lazy {
        mutableListOf(
                viewModel.groupLineHelp,
                viewModel.groupIncident,
                viewModel.groupDetailPayment,
                viewModel.groupAct)
    }

    // An open group collapses at once in the adapter. A closed one only asks the view model for
    // its elements, and it opens later, when the matching state arrives and expandGroup runs.
    private val listenerGroup: (ExpedientVo.Group) -> Unit = {
        if (it.isOpen) {
            adapter.collapseGroup(it)
        } else {
            viewModel.getElements(it)
        }
    }


    private val dialogListener: (Triple<String,String,Boolean>) -> Unit = {
        showMonitoringDialog(it)
    }

    // The string is opened in a browser only while the fragment has a context; otherwise the tap
    // does nothing.
    private val pdfListener: (String) -> Unit = {
        context?.let { ctx ->
            ctx.openWebBrowser(it)
        }
    }



    private val expedient: String? by lazy {
        arguments?.getString(PARAM__EXPEDIENT)
    }
    private val campaign: String? by lazy {
        arguments?.getString(PARAM__CAMPANYA)
    }


    private fun showExpedientDetail(detailExpedient: ExpedientVo.DetailExpedientVo) {
        adapter.addElement(detailExpedient)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_data_expedient, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        requireView().listExpedientDetailPayment.adapter = adapter
        // The observer is bound to the view lifecycle, so it is removed with the view and a
        // recreated view gets a single new one.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // Every branch except Loading and ChangeColor hides the loader, so a recolor leaves
            // the loader as it was.
            when (it) {
                DetailExpedientState.Loading -> showLoading()
                is DetailExpedientState.ShowExpedientDetail -> {
                    // The cast requires the state to carry an ExpedientVo.DetailExpedientVo; any
                    // other subtype throws ClassCastException.
                    showExpedientDetail(it.expedient as ExpedientVo.DetailExpedientVo)
                    hideLoading()
                }
                is DetailExpedientState.ChangeColor -> {
                    changeColor(it.isEmpty, it.group)
                }
                is DetailExpedientState.ShowExpedientDetailLineHelp -> {
                    hideLoading()
                    showDetailLineHelp(it.lineHelp)
                }
                is DetailExpedientState.ShowExpedientDetailIncident -> {
                    hideLoading()
                    showIncident(it.incident)
                }
                is DetailExpedientState.ShowExpedientDetailPayment -> {
                    hideLoading()
                    showDetaiPayment(it.detailPayment)
                }
                is DetailExpedientState.ShowExpedientDetailActAdministrative -> {
                    hideLoading()
                    showActs(it.act)
                }
                is DetailExpedientState.ShowError -> {
                    hideLoading()
                    showError(it.error)
                }
            }
        })
        // Runs after the observer is attached and again each time onActivityCreated runs. A
        // missing argument throws NullPointerException here.
        viewModel.getDataExpedient(expedient!!, campaign!!)

    }

    // Takes the first Group in elements with this code and throws NullPointerException if none has
    // it. The show methods pass codes 0 to 3; for example, showIncident passes 1.
    private fun getGroupByCode(code:Int) : ExpedientVo.Group{
        return elements.filterIsInstance<ExpedientVo.Group>().firstOrNull(){it.code == code}!!
    }

    private fun changeColor(isEmpty: Boolean, code:Int){
        adapter.changeColor(getGroupByCode(code),isEmpty)
    }

    private fun showDetailLineHelp(list: List<ExpedientVo>) {
        adapter.expandGroup(getGroupByCode(0),list)
    }

    private fun showIncident(list: List<ExpedientVo>) {
        adapter.expandGroup(getGroupByCode(1),list)
    }

    private fun showDetaiPayment(list: List<ExpedientVo>) {
        adapter.expandGroup(getGroupByCode(2),list)
    }

    private fun showActs(list: List<ExpedientVo>) {
        adapter.expandGroup(getGroupByCode(3),list)
    }

    // The triple gives the explanation text, the title, and whether to show an underlined link
    // label. With a null triple, the dialog opens with the layout as inflated.
    private fun showMonitoringDialog(triple: Triple<String, String, Boolean>?) {
        val view: View = View.inflate(context, R.layout.dialog_detail_payment, null)
        val dialog = AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view)
                .create()
        triple?.let { data ->
            with(view){
                findViewById<TextView>(R.id.monitoring_dialog_explanation).text = data.first
                findViewById<TextView>(R.id.monitoring_dialog_title).text = data.second
                if(data.third){
                    val label_info = findViewById<TextView>(R.id.label_info)
                    label_info.visibility = View.VISIBLE
                    label_info.paintFlags =  label_info.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    label_info.setOnClickListener {
                        try {
                            // Opens the returned_transference string as a URI. If no app can
                            // handle it, the exception is caught and a toast is shown instead.
                            this@DetailDataExpedientFragment.context?.startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(R.string.returned_transference))))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@DetailDataExpedientFragment.context, this@DetailDataExpedientFragment.context?.getString(R.string.error_no_web_browser), Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The close button dismisses the dialog; setCancelable(true) also lets the back key
        // dismiss it.
        view.dialog_monitoring__btn__close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // These two methods always flip the loader and the list together, so only one of them is
    // visible at a time.
    private fun showLoading() {
        requireView().loader.visibility = View.VISIBLE
        requireView().listExpedientDetailPayment.visibility = View.GONE
    }

    private fun hideLoading() {
        requireView().loader.visibility = View.GONE
        requireView().listExpedientDetailPayment.visibility = View.VISIBLE
    }
}
