/*
 * A screen listing the user's own footprints, with a strip of the user's pots at the top,
 * pull-to-refresh, paging and an optional year filter. It first shows the list cached by
 * FindFileOp, then asks the server for page one, and every reply rewrites both the list and the
 * cache. The like, essence and share actions on a row send requests and remember which footprint
 * and view they concern, so the matching event in actionPerformed can update that row in place.
 * Sharing runs in two steps, fetching share data and then sending it, and currentShareType blocks
 * a second share in between.
 */
package com.lorvirel.pot.pot.find.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomNoScrollListView;
import com.lorvirel.pot.common.view.HorizontialListView;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.find.adapter.FootprintAdapter;
import com.lorvirel.pot.pot.find.adapter.FootprintsHeadListAdp;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.event.AddLikeFootprintFinishEvent;
import com.lorvirel.pot.pot.find.event.ApplyEssenceFootprintFinishEvent;
import com.lorvirel.pot.pot.find.event.GetMyFootprintListFinishEvent;
import com.lorvirel.pot.pot.find.op.FindFileOp;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
public class FootprintsActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	/**
	 * These request codes are passed on, but onActivityResult decides only by result code.
	 */
	private static final int REQ_INFO = 1;
	private static final int REQ_ADD = 200;

	private FindHttpOpInterface findHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	private FindFileOp findFileOp;

	private PullToRefreshLayout ptrl;
	private CustomNoScrollListView lvFootprint;
	private FootprintAdapter fpAdapter;
	private ArrayList<Footprint> listFootprint;

	/**
	 * Null until a year is chosen in SelectYear; after that, the year goes with every request,
	 * refreshes and pages included.
	 */
	private String year;
	/**
	 * Set by reqData and read by showData, so a reply is treated as a page or as a full list
	 * according to the latest request.
	 */
	private boolean isLoadMore;

	private Footprint likeFootprint;
	private View likeView;
	private Footprint jingFootprint;
	private View jingView;

	private ShareDialog shareDialog;
	/**
	 * 0 while no share runs. A value of 3 or 4 picks sendShareToWxFriendsReq or sendShareToWxReq
	 * once the share data arrives.
	 */
	private int currentShareType = 0;
	private String currentKey;
	/**
	 * Set only by a successful share-data reply. A finished share is recorded with this id, and
	 * then it is cleared.
	 */
	private String shareEventId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_footprint);
		((MainApplication) getApplication()).addActivity(this);

		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		findFileOp = new FindFileOp();
		listFootprint = new ArrayList<Footprint>();
		// Cached entries show at once, with null ones skipped, until the server reply replaces
		// them.
		for (Footprint fp : findFileOp.getFootprintListInfo()) {
			if (fp != null) {
				listFootprint.add(fp);
			}
		}

		initViews();
		// Registered before the first request so that its reply reaches actionPerformed.
		EventsHandler.getIntance().registerListener(this);
		reqData(false);
	}

	private void initViews() {
		shareDialog = new ShareDialog(this);
		User user = new AccountFileOp().getUserInfo();
		// A user without pots gets an empty list, so the head adapter never receives null.
		List<Pot> potList = user.getPotList() == null ? new ArrayList<Pot>() : user.getPotList();
		HorizontialListView hlvHead = (HorizontialListView) findViewById(R.id.id_hlv_find_zuji_headListview);
		hlvHead.setAdapter(new FootprintsHeadListAdp(this, potList, user, mapImg));

		lvFootprint = (CustomNoScrollListView) findViewById(R.id.id_lv_find_footprint_list);
		fpAdapter = new FootprintAdapter(this, listFootprint, mapImg);
		lvFootprint.setAdapter(fpAdapter);

		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				reqData(false);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				reqData(true);
			}
		});

		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_rl_footprint_add).setOnClickListener(this);
		findViewById(R.id.id_rl_footprint_wall).setOnClickListener(this);
		findViewById(R.id.id_rl_footprint_create_gallery).setOnClickListener(this);
		findViewById(R.id.id_ll_footprint_gallery).setOnClickListener(this);
		findViewById(R.id.id_ll_footprint_shaixuan).setOnClickListener(this);
	}

	/**
	 * Page one has no date; a next page starts after the release date of the last row.
	 */
	private void reqData(boolean more) {
		// Asking for more while the list is empty falls back to page one, which also clears the
		// list when the reply arrives.
		isLoadMore = more && listFootprint.size() > 0;
		// Page one sends null for the date, and the year filter goes with both kinds of request.
		String logDate = isLoadMore ? listFootprint.get(listFootprint.size() - 1).getReleaseDate() : null;
		findHttpOp.getMyFootprintListReq(logDate, year);
	}

	private void showData(ArrayList<Footprint> list) {
		// A full reply replaces everything and a page reply appends. Only a null page tells the
		// user there is no more; an empty page shows nothing.
		if (!isLoadMore) {
			listFootprint.clear();
			fpAdapter.removeAllItem();
		} else if (list == null) {
			ToastUtil.toast("没有更多");
		}
		if (list != null) {
			for (Footprint fp : list) {
				listFootprint.add(fp);
				fpAdapter.addViewFromBottom(fp);
			}
		}
		fpAdapter.notifyDataSetChanged();
		// The cache is cleared and rewritten with the whole list each time, so the next launch
		// shows exactly what is on screen now.
		findFileOp.clearFootprintListInfo();
		findFileOp.saveFootprintListInfo(listFootprint);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_rl_footprint_add:
			EditFootprintActivity.goToActivityForResult(this, REQ_ADD, null);
			break;
		case R.id.id_rl_footprint_wall:
			FootprintWallListActivity.goToFootprintWallListActivity(this);
			break;
		case R.id.id_rl_footprint_create_gallery:
			CreateGalleryActivity.goToCreateGalleryActivity(this);
			break;
		case R.id.id_ll_footprint_gallery:
			HistoryGalleryActivity.goToHistoryGalleryActivity(this);
			break;
		case R.id.id_ll_footprint_shaixuan:
			final SelectYear selectYear = new SelectYear(this);
			selectYear.setOnSubmitClicklistener(new SelectYear.OnSubmitClicklistener() {
				@Override
				public void onClick(String datastr) {
					selectYear.dismiss();
					// A newly chosen year restarts the list from page one.
					year = datastr;
					reqData(false);
				}
			});
			selectYear.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	public void contentClick(Footprint fp) {
		FootprintInfoActivity.goToFootprintInfoActivityForResult(this, fp, REQ_INFO);
	}

	public void huaClick(Footprint fp, View v) {
		// The footprint and view are kept for the 11008 reply. A second tap before that reply
		// replaces them.
		likeFootprint = fp;
		likeView = v;
		findHttpOp.addLikeFootprintReq(fp.getArticleId(), null);
	}

	public void commentClick(Footprint fp) {
		// A comment tap opens the same detail screen as a content tap.
		contentClick(fp);
	}

	public void jingHuaClick(Footprint fp, View v) {
		jingFootprint = fp;
		jingView = v;
		findHttpOp.applyEssenceFootprintReq(fp.getArticleId());
	}

	public void shareClick(Footprint fp) {
		// The key is captured per dialog, so both listeners share the footprint the dialog was
		// opened for.
		final String bizKey = fp.getArticleId();
		shareDialog.showShareDialog();
		shareDialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			@Override
			public void onClick() {
				shareDataReq(3, bizKey);
			}
		});
		shareDialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			@Override
			public void onClick() {
				shareDataReq(4, bizKey);
			}
		});
	}

	private void shareDataReq(int type, String bizKey) {
		// A second share is refused until the current one ends, either in event 1019 with an error
		// or in event 9003.
		if (currentShareType != 0) {
			ToastUtil.toast("分享操作正在进行");
			return;
		}
		showWait();
		shareDialog.closeShareDialog();
		currentShareType = type;
		currentKey = bizKey;
		accountHttpOp.getShareDataReq("appFootPrintDetail", "01", currentKey);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail answers 5 (with "articleId" after a like or a delete) or 201 after an edit;
		// the editor answers 2 after a save. Each of them changes the list on the server.
		if ((resultCode == 5 && data != null && data.hasExtra("articleId")) || resultCode == 201 || resultCode == 2) {
			reqData(false);
		}
	}

	@Override
	protected void onDestroy() {
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}

	public static void goToFootprintsActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FootprintsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		case 11002: {
			GetMyFootprintListFinishEvent event = (GetMyFootprintListFinishEvent) e;
			if (event.errorCode == 0) {
				showData(event.footprintList);
				ptrl.refreshFinish(0);
				ptrl.loadmoreFinish(0);
			} else {
				ToastUtil.toast(event.message);
				ptrl.refreshFinish(1);
				ptrl.loadmoreFinish(1);
			}
			break;
		}
		case 11008: {
			AddLikeFootprintFinishEvent event = (AddLikeFootprintFinishEvent) e;
			if (event.errorCode == 0 && likeFootprint != null) {
				// A null or empty count is taken as 0, and the like flips. For example, a liked
				// row showing "4" becomes unliked with "3" and the plain icon.
				int likeNum = likeFootprint.getLikeNum() == null || likeFootprint.getLikeNum().isEmpty() ? 0 : Integer.parseInt(likeFootprint.getLikeNum());
				boolean liked = "1".equals(likeFootprint.getIsLike());
				likeFootprint.setIsLike(liked ? "0" : "1");
				likeFootprint.setLikeNum(String.valueOf(liked ? likeNum - 1 : likeNum + 1));
				((ImageView) likeView.findViewById(R.id.id_iv_footprint_item_hua)).setBackground(getResources().getDrawable(
						liked ? R.drawable.png_find_hua : R.drawable.png_find_hua_selected));
				((TextView) likeView.findViewById(R.id.id_tv_footprint_item_hua_num)).setText(likeFootprint.getLikeNum());
			} else if (event.errorCode != 0) {
				ToastUtil.toast(event.message);
			}
			// The footprint is cleared and the static flag reset after every reply, success or
			// not, so another like can be sent.
			likeFootprint = null;
			FootprintAdapter.isHuaClickable = true;
			break;
		}
		case 11007: {
			ApplyEssenceFootprintFinishEvent event = (ApplyEssenceFootprintFinishEvent) e;
			if (event.errorCode == 0 && jingFootprint != null) {
				jingFootprint.setReviewStatus(event.reViewStatus);
				TextView tvJing = (TextView) jingView.findViewById(R.id.id_tv_footprint_item_jinghua);
				// Any other status keeps the current label and icon.
				if ("01".equals(event.reViewStatus)) {
					tvJing.setText("审核中");
				} else if ("02".equals(event.reViewStatus)) {
					tvJing.setText("精华");
					((ImageView) jingView.findViewById(R.id.id_iv_footprint_item_jing)).setBackground(
							getResources().getDrawable(R.drawable.png_find_jing_selected));
				}
				// The row can be tapped again only with status "03"; any other status makes the
				// row's view unclickable.
				jingView.setClickable("03".equals(event.reViewStatus));
			} else if (event.errorCode != 0) {
				ToastUtil.toast(event.message);
			}
			// Reset after every reply, in the same way as the like handler above.
			jingFootprint = null;
			FootprintAdapter.isJingClickable = true;
			break;
		}
		case 1019: {
			GetShareDataFinishEvent event = (GetShareDataFinishEvent) e;
			waitClose();
			if (event.errorCode == 0) {
				// On success, currentShareType stays set until the 9003 event, so no other share
				// can start in the meantime.
				shareEventId = event.eventId;
				ShareUtil shareUtil = new ShareUtil(this);
				if (currentShareType == 3) {
					shareUtil.sendShareToWxFriendsReq(this, event.title, event.link, event.desc, event.imgUrl);
				} else if (currentShareType == 4) {
					shareUtil.sendShareToWxReq(this, event.title, event.link, event.desc, event.imgUrl);
				}
			} else {
				// A failed fetch frees the guard at once so the user can try again.
				currentShareType = 0;
				shareEventId = null;
				ToastUtil.toast(event.message);
			}
			break;
		}
		case 9003: {
			WxShareFinishEvent event = (WxShareFinishEvent) e;
			// The share is recorded only when share data was fetched and the send reports code 0.
			// Either way, the guard is released and the wait closed.
			if (shareEventId != null && event.errorCode == 0) {
				accountHttpOp.addShareReq(shareEventId, "01", currentKey, "appFootPrintDetail");
			}
			shareEventId = null;
			waitClose();
			currentShareType = 0;
			break;
		}
		default:
			break;
		}
	}
}
