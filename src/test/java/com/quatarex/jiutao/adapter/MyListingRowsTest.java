package com.quatarex.jiutao.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the listing rows rest on: prices by pay type, a cover only when there is one, like counts. */
@RunWith(RobolectricTestRunner.class)
public class MyListingRowsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static List<ReleaseInfo> releases(String... json) {
		List<ReleaseInfo> out = new ArrayList<ReleaseInfo>();
		for (String j : json) {
			out.add(new Gson().fromJson(j, ReleaseInfo.class));
		}
		return out;
	}

	@Test
	public void aRecycledRowShowsThePricesOfItsOwnPayType() {
		ReleaseAdapter adapter = new ReleaseAdapter(activity,
				releases("{id:'1',pay_type:'2'}", "{id:'2',pay_type:'1',real_price:'10',pay_price:'20'}"));
		View row = adapter.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.home_price).getVisibility());
		assertEquals(row, adapter.getView(1, row, null));
		assertEquals(View.VISIBLE, row.findViewById(R.id.home_price).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.home_oldprice).getVisibility());
		assertEquals("￥10", ((TextView) row.findViewById(R.id.home_price)).getText().toString());
	}

	@Test
	public void anImageListWithNoEntryLeavesThePlaceholderCover() {
		List<ReleaseInfo> empty = releases("{id:'1',image_url:'[ ]',title:'台灯'}");
		new ReleaseInfoAdapter(activity, empty).getView(0, null, null);
		View cell = new ReleaseGridAdapter(activity, empty).getView(0, null, null);
		assertEquals("台灯", ((TextView) cell.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void anEmptyLikeCountCountsFromZero() {
		TextView count = new TextView(activity);
		ImageView icon = new ImageView(activity);
		new LikeClickListener(null, releases("{id:'1',point_like:''}").get(0), count, icon).onSuccess("A");
		assertEquals("1", count.getText().toString());
		new LikeClickListener2(null, releases("{id:'1'}").get(0), count, icon).onSuccess("A");
		assertEquals("1", count.getText().toString());
		new LikeToggleListener(null, new Gson().fromJson("{id:'1',point_like:''}", FindInfo.class), count, icon)
				.onSuccess("B");
		assertEquals("-1", count.getText().toString());
	}
}
