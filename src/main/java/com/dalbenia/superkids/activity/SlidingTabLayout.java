/*
 * Horizontally scrolling row of text tabs tied to a ViewPager. setViewPager builds one tab per
 * adapter page from its page title; tapping a tab selects that page, and the pager's scroll
 * callbacks move an underline that TabStrip draws and scroll the row to follow it. TabColorizer
 * picks the underline colour per position, and white is used when none is set.
 */
package com.dalbenia.superkids.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final TabStrip mTabStrip;
	private TabColorizer mTabColorizer;
	private ViewPager mViewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill-viewport and weight 1 on each tab let narrow tab sets spread over the full width.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mTabColorizer = tabColorizer;
		mTabStrip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Earlier tabs are removed, so calling this again rebuilds the strip for the new adapter.
		mTabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// 16 dp in pixels, for example 32 px at density 2.0.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			// Copied into a final local so each click listener keeps its own page index.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		}
		// Places the underline under the current page before any scroll happens.
		mTabStrip.moveTo(viewPager.getCurrentItem(), 0);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				mTabStrip.moveTo(position, offset);
				View tab = mTabStrip.getChildAt(position);
				if (tab != null) {
					// Scrolls so the tab's left edge plus the same fraction of its width is at the
					// left of the view, so the row moves as the pages are dragged.
					scrollTo(tab.getLeft() + Math.round(offset * tab.getWidth()), 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mTabStrip.moveTo(position, 0);
			}
		});
	}

	/**
	 * Holds the tab views and draws the underline below them from the stored position and offset.
	 */
	private class TabStrip extends LinearLayout {
		private final Paint mPaint = new Paint();
		private final int mThickness;
		private int mPosition;
		private float mOffset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout does not call onDraw by default, so without this the underline is never
			// drawn.
			setWillNotDraw(false);
			// 3 dp in pixels, the underline height.
			mThickness = (int) (3 * getResources().getDisplayMetrics().density);
		}

		void moveTo(int position, float offset) {
			mPosition = position;
			mOffset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			View tab = getChildAt(mPosition);
			if (tab == null) {
				return;
			}
			float left = tab.getLeft(), right = tab.getRight();
			View next = getChildAt(mPosition + 1);
			// The underline slides toward the next tab by the offset fraction: a tab at 0 to 100
			// with the next at 100 to 250 and offset 0.5 gives left 50 and right 175.
			if (next != null && mOffset > 0) {
				left += mOffset * (next.getLeft() - left);
				right += mOffset * (next.getRight() - right);
			}
			mPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(mPosition) : Color.WHITE);
			// Drawn along the bottom edge of the strip, mThickness pixels high.
			canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
		}
	}
}
