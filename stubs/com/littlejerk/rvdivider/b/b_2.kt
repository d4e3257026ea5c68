// Stand-in for the rvdivider grid divider, which no registry serves. N: gap in dp; C: gap colour, G and P: of
// horizontal and vertical gaps; M, V: gaps on the outer left/right, top/bottom edges too.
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
            val spans = grid.spanSizeLookup
            val n = grid.spanCount
            val at = parent.getChildAdapterPosition(view)
            // Each cell takes its share of the gaps, so cells of one span size stay equally wide.
            val start = spans.getSpanIndex(at, n) * gap / n
            val end = (spans.getSpanIndex(at, n) + spans.getSpanSize(at)) * gap / n
            val row = spans.getSpanGroupIndex(at, n)
            if (sides) outRect.set(gap - start, 0, end, 0) else outRect.set(start, 0, gap - end, 0)
            outRect.top = if (ends && row == 0) gap else 0
            outRect.bottom = if (ends || row < spans.getSpanGroupIndex(state.itemCount - 1, n)) gap else 0
        }

        // The cells, drawn over this, leave only the gaps showing.
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val bounds = Rect()
            for (v in (0 until parent.childCount).map(parent::getChildAt)) {
                parent.layoutManager!!.getDecoratedBoundsWithMargins(v, bounds)
                c.drawRect(bounds, rows)
                c.drawRect(bounds.left.toFloat(), v.top.toFloat(), bounds.right.toFloat(), v.bottom.toFloat(), columns)
            }
        }
    }
}
