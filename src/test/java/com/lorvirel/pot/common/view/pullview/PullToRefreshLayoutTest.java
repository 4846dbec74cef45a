package com.lorvirel.pot.common.view.pullview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import com.lorvirel.pot.common.Drag;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

	@Test
	public void pullDownRefreshesPullUpLoadsMoreAndEachFinishes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshLayout layout = new PullToRefreshLayout(activity);
		PullableListView list = new PullableListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		layout.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		activity.setContentView(layout);
		final List<String> calls = new ArrayList<String>();
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout p) {
				calls.add("refresh");
				p.refreshFinish(PullToRefreshLayout.SUCCEED);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout p) {
				calls.add("load");
				p.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
		});
		idle(Duration.ofMillis(50));

		Drag.drag(layout, 100, 100, 100, 700);
		idle(Duration.ofMillis(200));
		assertEquals(Arrays.asList("refresh"), calls);
		assertTrue("head stays open while refreshing", list.getTop() > 0);
		idle(Duration.ofSeconds(2));
		assertEquals(0, list.getTop());

		Drag.drag(layout, 100, 700, 100, 100);
		idle(Duration.ofMillis(200));
		assertEquals(Arrays.asList("refresh", "load"), calls);
		assertTrue("footer stays open while loading", list.getTop() < 0);
		idle(Duration.ofSeconds(2));
		assertEquals(0, list.getTop());
	}

	private static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}
}
