// Stand-in for the rvdivider grid divider builder, which no registry serves. N: the gap in dp; C: the gaps'
// colour, G and P: the horizontal and the vertical ones'; M, V: gaps on the outer left/right, top/bottom edges too.
package com.littlejerk.rvdivider.b

import android.content.Context
import android.graphics.*
import android.view.View
import androidx.recyclerview.widget.*

class b_2(private val context: Context) {
    private var gap = 0
    private val rows = Paint()
    private val columns = Paint()
    private var sides = false
    private var ends = false

    fun N(dp: Float) = apply { gap = (dp * context.resources.displayMetrics.density).toInt() }
    fun C(color: Int) = G(color).P(color)
    fun G(color: Int) = apply { rows.color = color }
    fun P(color: Int) = apply { columns.color = color }
    fun M(edges: Boolean) = apply { sides = edges }
    fun V(edges: Boolean) = apply { ends = edges }

    fun r() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val grid = parent.layoutManager as GridLayoutManager
            val lookup = grid.spanSizeLookup
            val n = grid.spanCount
            val at = parent.getChildAdapterPosition(view)
            val start = lookup.getSpanIndex(at, n)
            val end = start + lookup.getSpanSize(at)
            val row = lookup.getSpanGroupIndex(at, n)
            // Each cell takes its share of the gaps beside it, so cells of one span size stay equally wide.
            if (sides) outRect.set(gap - start * gap / n, 0, end * gap / n, 0)
            else outRect.set(start * gap / n, 0, gap - end * gap / n, 0)
            outRect.top = if (ends && row == 0) gap else 0
            outRect.bottom = if (ends || row < lookup.getSpanGroupIndex(state.itemCount - 1, n)) gap else 0
        }

        // The cells, drawn over this, leave only the gaps showing.
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val bounds = Rect()
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(v, bounds)
                c.drawRect(bounds, rows)
                c.drawRect(bounds.left.toFloat(), v.top.toFloat(), bounds.right.toFloat(), v.bottom.toFloat(), columns)
            }
        }
    }
}
