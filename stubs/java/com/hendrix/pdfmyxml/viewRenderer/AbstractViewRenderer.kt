// Stand-in for pdfmyxml's AbstractViewRenderer (com.hendrix.pdfmyxml), written from this app's calls (no registry serves it).
package com.hendrix.pdfmyxml.viewRenderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/** One PDF page: the layout [layoutResId], filled by [initView], laid out at the document's render size. */
abstract class AbstractViewRenderer(private val context: Context, private val layoutResId: Int) {

    protected abstract fun initView(v: View)

    fun render(width: Int, height: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutResId, FrameLayout(context), false)
        initView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return view
    }
}
