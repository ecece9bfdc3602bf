// Stand-in for AChartEngine's GraphicalView (achartengine is not served by any registry):
// draws a pie of the series' values, one coloured slice each, with a label row per slice below it.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	CategorySeries mSeries;
	DefaultRenderer mRenderer;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		mSeries = series;
		mRenderer = renderer;
		float density = getResources().getDisplayMetrics().density;
		mPaint.setTextSize(14 * density);
		setMinimumHeight((int) (250 * density));
	}

	/**
	 * Does nothing in this stub; AChartEngine's GraphicalView removes the given zoom listener.
	 */
	public void removeZoomListener(Object listener) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mSeries.getItemCount();
		float line = mPaint.getTextSize() * 1.5f;
		float labels = mRenderer.isShowLabels() ? count * line : 0;
		float size = Math.min(getWidth(), getHeight() - labels) - 2 * line;
		if (size <= 0) {
			return;
		}
		RectF oval = new RectF((getWidth() - size) / 2, line, (getWidth() + size) / 2, line + size);
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += mSeries.getValue(i);
		}
		float start = -90;
		for (int i = 0; i < count && total > 0; i++) {
			float sweep = (float) (360 * mSeries.getValue(i) / total);
			mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(oval, start, sweep, true, mPaint);
			start += sweep;
		}
		for (int i = 0; i < count && labels > 0; i++) {
			float y = oval.bottom + line * (i + 1);
			mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
			canvas.drawRect(oval.left, y - mPaint.getTextSize(), oval.left + mPaint.getTextSize(), y, mPaint);
			mPaint.setColor(Color.BLACK);
			canvas.drawText(mSeries.getCategory(i) + ": " + Math.round(mSeries.getValue(i)),
					oval.left + line, y, mPaint);
		}
	}
}
