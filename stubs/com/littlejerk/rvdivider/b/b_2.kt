// Stand-in for the rvdivider library's grid divider builder, which no registry serves. N: the gap between cells
// in dp; C: the gaps' colour, G and P: the horizontal and the vertical gaps' colours; M and V: whether the outer
// left and right, and top and bottom, edges get a gap too; r(): the decoration.
package com.littlejerk.rvdivider.b

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class b_2(private val context: Context) {
    private var gap = 0f
    private val rows = Paint()
    private val columns = Paint()
    private var sides = false
    private var ends = false

    fun N(dp: Float) = apply { gap = dp * context.resources.displayMetrics.density }
    fun C(color: Int) = G(color).P(color)
    fun G(color: Int) = apply { rows.color = color }
    fun P(color: Int) = apply { columns.color = color }
    fun M(edges: Boolean) = apply { sides = edges }
    fun V(edges: Boolean) = apply { ends = edges }

    fun r() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val grid = parent.layoutManager as GridLayoutManager
            val position = parent.getChildAdapterPosition(view)
            val spans = grid.spanCount
            val g = gap.toInt()
            val start = grid.spanSizeLookup.getSpanIndex(position, spans)
            val end = start + grid.spanSizeLookup.getSpanSize(position)
            val row = grid.spanSizeLookup.getSpanGroupIndex(position, spans)
            // Each cell takes its share of the gaps beside it, so cells of one span size stay equally wide.
            if (sides) outRect.set(g - start * g / spans, 0, end * g / spans, 0)
            else outRect.set(start * g / spans, 0, g - end * g / spans, 0)
            outRect.top = if (ends && row == 0) g else 0
            outRect.bottom = if (ends || row != grid.spanSizeLookup.getSpanGroupIndex(state.itemCount - 1, spans)) g else 0
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val lm = parent.layoutManager!!
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                val l = (v.left - lm.getLeftDecorationWidth(v)).toFloat()
                val r = (v.right + lm.getRightDecorationWidth(v)).toFloat()
                c.drawRect(l, (v.top - lm.getTopDecorationHeight(v)).toFloat(), r, v.top.toFloat(), rows)
                c.drawRect(l, v.bottom.toFloat(), r, (v.bottom + lm.getBottomDecorationHeight(v)).toFloat(), rows)
                c.drawRect(l, v.top.toFloat(), v.left.toFloat(), v.bottom.toFloat(), columns)
                c.drawRect(v.right.toFloat(), v.top.toFloat(), r, v.bottom.toFloat(), columns)
            }
        }
    }
}
