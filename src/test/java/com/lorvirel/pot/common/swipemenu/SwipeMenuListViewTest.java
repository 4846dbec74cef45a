package com.lorvirel.pot.common.swipemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import com.lorvirel.pot.common.Drag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	@Test
	public void swipedRowReportsItsPositionAndTheMenuIndex() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				for (String title : new String[] {"delete", "share"}) {
					SwipeMenuItem item = new SwipeMenuItem(activity);
					item.setBackground(android.R.color.darker_gray);
					item.setTitleColor(android.R.color.black);
					item.setWidth(100);
					item.setTitle(title);
					menu.addMenuItem(item);
				}
			}
		});
		final int[] clicked = {-1, -1};
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				clicked[0] = position;
				clicked[1] = index;
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		Drag.drag(list, row.getWidth() - 10, y, 10, y);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(200, row.getOffset());

		row.menuView.getChildAt(1).performClick();
		assertEquals(1, clicked[0]);
		assertEquals(1, clicked[1]);
	}
}
