package com.zallatix.backtrackit.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom View that draws a filled right triangle in its bottom-left corner
 */
public class TriangleShapeView extends View {

    public TriangleShapeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float y1, y2, x1, x2;
        int fillColor = Color.rgb(30, 30, 30);

        // For a view 133 px tall, the top of the triangle is at 100 px.
        float shapeHeight = getHeight() / 1.33f; //top of shape
        float x = 1.33f; //multiplier of the size of the shape

        y1 = shapeHeight;
        // Multiplying back by 1.33 puts the bottom at about the full height (133 px in the same
        // example).
        y2 = shapeHeight * x; //bottom of shape
        // The horizontal leg is as long as the bottom is deep, about 133 px, so it can run past a
        // narrow view's width.
        x1 = shapeHeight * x; //right side of shape

        Path path = new Path();
        path.moveTo(0, y1);
        path.lineTo(0, y2);
        path.lineTo(x1, y2);
        // Returns to the starting point, closing the triangle before close().
        path.lineTo(0, y1);
        path.close();

        Paint paint = new Paint();
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
    }

}
