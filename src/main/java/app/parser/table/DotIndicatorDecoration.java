/*
 * Draws a centered row of short rounded line segments under a RecyclerView, one per adapter item,
 * with the current page highlighted. getItemOffsets reserves a strip under each child, and
 * onDrawOver paints every segment in that strip and then overlays the highlight. During a swipe
 * the highlight is split between two neighboring segments. Position and swipe progress come from
 * the first visible child of a LinearLayoutManager, and one Paint serves both passes, each setting
 * its own color first.
 */
package app.parser.table;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels per dp from the system display metrics, used to turn the fixed dp sizes below into
     * pixels; at density 2 a 12 dp segment is 24 px.
     */
    public final static float density = Resources.getSystem().getDisplayMetrics().density;

    public final int bottomOffset;
    public final float strokeWidth;
    public final float dotWidth;
    public final float dotSpacing;

    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public final Paint paint;

    public DotIndicatorDecoration() {
        bottomOffset = (int) (12 * density);
        strokeWidth = 2 * density;
        dotWidth = 12 * density;
        dotSpacing = 4 * density;

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets this bottom inset, and the indicator is drawn inside it; the super call
        // first clears the offsets.
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, final RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();

        float totalLength = dotWidth * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Centers the row: 3 items at density 2 take 72 px of segments plus 2 gaps of 8 px, 88 px,
        // so in a 400 px wide list the row starts at 156.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        float indicatorPosY = parent.getHeight() - bottomOffset / 2F;

        // Inactive segments go first so the highlight drawn after them lands on top.
        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition % itemCount, progress, itemCount);
    }

    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = dotWidth + dotSpacing;

        float start = indicatorStartX;
        paint.setColor(301989887);
        for (int i = 0; i < itemCount; i++) {
            // draw the line for every item
            c.drawLine(start, indicatorPosY, start + dotWidth, indicatorPosY, paint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int itemCount) {
        paint.setColor(1728053247);

        // width of item indicator including padding
        final float itemWidth = dotWidth + dotSpacing;

        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawLine(highlightStart, indicatorPosY,
                    highlightStart + dotWidth, indicatorPosY, paint);
        } else {
            // The lit length stays dotWidth in total: with 24 px segments and progress 0.25 the
            // current segment is lit from 6 to 24 px and the next from 0 to 6 px.
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            // calculate partial highlight
            float partialLength = dotWidth * progress;

            // draw the cut off highlight
            c.drawLine(highlightStart + partialLength, indicatorPosY,
                    highlightStart + dotWidth, indicatorPosY, paint);

            // draw the highlight overlapping to the next item as well
            if (highlightPosition < itemCount - 1) {
                // Skipped for the last segment, which has no neighbor, so there only its shrinking
                // remainder is drawn.
                highlightStart += itemWidth;
                c.drawLine(highlightStart, indicatorPosY,
                        highlightStart + partialLength, indicatorPosY, paint);
            }
        }
    }
}
