// Stand-in for ImageBadgeView (ru.nikartm.support), which no registry here serves: an ImageView that
// draws its badge number in a red circle at its top end corner while the number is above 0.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class ImageBadgeView extends ImageView {

    public static class Badge {
        public int value;
    }

    public static class BadgeManager {
        private final Badge badge = new Badge();

        public Badge getBadge() {
            return badge;
        }
    }

    public final BadgeManager manager = new BadgeManager();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setBadgeValue(int value) {
        manager.getBadge().value = value;
        invalidate();
    }

    public void setBadgeTextFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void clearBadge() {
        setBadgeValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int value = manager.getBadge().value;
        if (value <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? radius : getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, circlePaint);
        canvas.drawText(String.valueOf(value), cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
