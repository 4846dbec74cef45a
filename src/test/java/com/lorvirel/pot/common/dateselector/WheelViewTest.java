package com.lorvirel.pot.common.dateselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import com.lorvirel.pot.common.Drag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void draggingUpThreeRowsPicksTheYearThreeLater() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		NumericWheelAdapter adapter = new NumericWheelAdapter(activity, 2000, 2100);
		adapter.setTextType("年");
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(16);
		final int[] changedTo = {-1};
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changedTo[0] = newValue;
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(wheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();

		int row = wheel.getHeight() / 5;
		Drag.drag(wheel, 50, 4 * row, 50, row);

		assertEquals(19, wheel.getCurrentItem());
		assertEquals(19, changedTo[0]);
		assertEquals("2019年", adapter.getItemText(wheel.getCurrentItem()));
	}
}
