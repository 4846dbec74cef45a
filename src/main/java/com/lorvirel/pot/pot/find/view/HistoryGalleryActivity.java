/*
 * Lists the user's past photo albums, with a swipe menu on each row for deleting or sharing the
 * album and a tap that opens its URL. Network calls go through proxied HTTP ops, and their results
 * come back as typed events in actionPerformed: the list (11011), a delete (11017), share data
 * (1019) and the WeChat result (9003). pendingDeletes links each delete reply back to the row
 * captured when the request was sent. Sharing works in steps: a dialog button fetches share data
 * for one album, the reply starts a WeChat send, and the WeChat result reports the share for the
 * same album key.
 */
package com.lorvirel.pot.pot.find.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.swipemenu.SwipeMenu;
import com.lorvirel.pot.common.swipemenu.SwipeMenuCreator;
import com.lorvirel.pot.common.swipemenu.SwipeMenuItem;
import com.lorvirel.pot.common.swipemenu.SwipeMenuListView;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.find.adapter.HistoryGalleryAdapter;
import com.lorvirel.pot.pot.find.entiry.HistoryGallery;
import com.lorvirel.pot.pot.find.event.DetelePhotoalbumFinishEvent;
import com.lorvirel.pot.pot.find.event.GetHistoryGalleryFinishEvent;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

import java.util.ArrayList;

/**
 * 历史相册界面
 *
 */
public class HistoryGalleryActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	public static final String TAG = "HistoryGalleryActivity";
	
	private FindHttpOpInterface findHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	/**
	 * Album number of the album being shared; set by shareDataReq and reused by the share report
	 * in the 9003 case, so both calls refer to the same album.
	 */
	private String currentKey;
	
	private LinearLayout llBack;
	private SwipeMenuListView lvHistoryGallery;
	private HistoryGalleryAdapter galleryAdapter;
	private ShareDialog shareDialog;
	
	/**
	 * List object passed to the adapter and indexed by row clicks, menu actions and deletes;
	 * showData and the delete handler change it in place.
	 */
	private ArrayList<HistoryGallery> historyGalleryList;
	
	/**
	 * Rows with a delete request in flight, keyed by the position sent with the request.
	 */
	private SparseArray<HistoryGallery> pendingDeletes = new SparseArray<HistoryGallery>();
	
	
	/**
	 * 0 means idle, 3 means WeChat friend and 4 means WeChat Moments; while it is non-zero, the
	 * share buttons only show a toast.
	 */
	private int currentShareType = 0;
	/**
	 * Event id from a successful share-data reply; it lets the 9003 handler report a share only
	 * once per fetch.
	 */
	private String shareEventId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_find_history_gallery);
		((MainApplication)getApplication()).addActivity(this);

		initData();
		
		initViews();

		reqData();
		
		registerListener();
		
		// Registering after the request is sent still works, because replies arrive as events
		// through this listener.
		EventsHandler eventsHandler = EventsHandler.getIntance();
		eventsHandler.registerListener(this);
		
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		
		historyGalleryList = new ArrayList<HistoryGallery>();
		
	}

	private void initViews() {
		shareDialog = new ShareDialog(this);
		
		llBack = (LinearLayout)findViewById(R.id.id_linearlayout_title_left);
		lvHistoryGallery = (SwipeMenuListView)findViewById(R.id.id_listview_history_gallery);
		
		galleryAdapter = new HistoryGalleryAdapter(this, historyGalleryList, mapImg);
		lvHistoryGallery.setAdapter(galleryAdapter);
		
		//侧滑菜单：删除、分享
		SwipeMenuCreator creator=new SwipeMenuCreator() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void create(SwipeMenu menu) {

				// The menu items are added in order, and that order sets the index in
				// onMenuItemClick: delete is 0 and share is 1.
				SwipeMenuItem deleteItem=new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(R.color.btn_background_gray);
				// dp2px(90) gives 180 px on a screen with a display density of 2.0.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(R.color.text_common_black);
				menu.addMenuItem(deleteItem);
				
				SwipeMenuItem shareItem=new SwipeMenuItem(getApplicationContext());
				shareItem.setBackground(R.color.yellow2);
				shareItem.setWidth(dp2px(90));
				shareItem.setTitleSize(18);
				shareItem.setTitle("分享");
				shareItem.setTitleColor(R.color.text_common_black);
				menu.addMenuItem(shareItem);
			}  
		};
		lvHistoryGallery.setMenuCreator(creator);
		
		lvHistoryGallery.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position is the row index in historyGalleryList; index is the menu item, in the
				// order the creator added them.
				switch (index) {
				case 0:
					showDeleteDialog(position);
					break;
				case 1:
					showShare(historyGalleryList.get(position));
					break;
				default:
					break;
				}
			}
		});
	}

	private void reqData(){
		showWait();
		findHttpOp.getHistoryGalleryReq();
	}

	
	
	private void registerListener() {
		llBack.setOnClickListener(this);
		
		lvHistoryGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryGallery galleryItem = historyGalleryList.get(position);
				
				// Opens the album's URL in WebViewActivity; the second argument is passed as 0.
				WebViewActivity.gotoActivity(HistoryGalleryActivity.this, galleryItem.getUrl(), 0);
				
			}
			
		});
	}
	
	private void showData(ArrayList<HistoryGallery> dataList) {
		// A null or empty reply returns early and keeps whatever rows were shown before.
		if(dataList == null || dataList.size() <= 0)
			return;
		historyGalleryList.clear();
		historyGalleryList.addAll(dataList);
		galleryAdapter.notifyDataSetChanged();
	}

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.id_linearlayout_title_left:
				finish();
				break;
			default: 
				break;						
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		
		//获取分享数据完成
		case 1019:
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent) e;
			int errorCode9 = getShareDataFinishEvent.errorCode;
			String errorMessage9 = getShareDataFinishEvent.message;
			
			waitClose();
			
			// On success, shareEventId is stored before sending, so the later 9003 can report the
			// share.
			if(errorCode9 == 0){
				shareEventId = getShareDataFinishEvent.eventId;
				if(currentShareType == 3){
					
					//分享给微信好友
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxFriendsReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				}else if(currentShareType == 4){
					
					//分享给微信朋友圈
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				}
				
			}else{
				
				waitClose();
				
				// Clearing both fields after a failure lets the dialog start a new share.
				currentShareType = 0;
				shareEventId = null;
				ToastUtil.toast(errorMessage9);
			}
			
			break;
			
		//微信分享完成
		case 9003:
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			int errorCodePoint2 = wxShareFinishEvent.errorCode;
			// Without a stored event id this case does not call waitClose; it only resets the type
			// below.
			if(shareEventId != null){
				
				if(errorCodePoint2 == 0){//分享成功
					waitClose();
					// The share is reported with "01" and the currentKey chosen in shareDataReq,
					// under the "appPhotoAblum" type.
					accountHttpOp.addShareReq(shareEventId, "01", currentKey, "appPhotoAblum");
				}else{
					waitClose();
				}

				shareEventId = null;
			}
			// The type resets on every WeChat result, which unlocks the share buttons.
			currentShareType = 0;
			break;
		
		//获取历史相册完成
		case 11011:
			GetHistoryGalleryFinishEvent gHGFinishEvent = (GetHistoryGalleryFinishEvent) e;
			int errorCode = gHGFinishEvent.errorCode;
			String errorMessage = gHGFinishEvent.message;
			
			if(errorCode == 0){
				waitClose();
				showData(gHGFinishEvent.historyPhotosList);
			}else{
				waitClose();
				ToastUtil.toast(errorMessage);
			}
			break;
		//删除相册完成
		case 11017:
			DetelePhotoalbumFinishEvent dFinishEvent = (DetelePhotoalbumFinishEvent) e;
			int errorCode1 = dFinishEvent.errorCode;
			String errorMessage1 = dFinishEvent.message;
			// The position is the index sent by detelePhotoalbum; it is looked up in
			// pendingDeletes and removed whatever the outcome, so each reply clears its own entry.
			int position = dFinishEvent.position;
			HistoryGallery deletedItem = pendingDeletes.get(position);
			pendingDeletes.remove(position);
			
			if(errorCode1 == 0){
				// Removes the row that was at the stored position when the delete was requested.
				if(deletedItem != null){
					// Removal goes by object through ArrayList.remove(Object), not by index, so it
					// deletes the captured album even if the rows moved since the request; with no
					// stored entry the list stays unchanged, but the adapter is still notified.
					historyGalleryList.remove(deletedItem);
				}
				galleryAdapter.notifyDataSetChanged();
			}else{
				waitClose();
				ToastUtil.toast(errorMessage1);
			}
			break;
		default:
			break;
		}
		
	}
	
	
	private void detelePhotoalbum(String indexId, int index){
		// The row object is stored before the request is sent, so the reply can find it by
		// position; this assumes index is valid in historyGalleryList at the time of the call.
		pendingDeletes.put(index, historyGalleryList.get(index));
		// The index goes to the server call as well, and the 11017 event returns it as its
		// position.
		findHttpOp.detelePhotoalbumReq(indexId, index);
	}
	
	/**
	 * 分享弹窗
	 */
	private void showShare(final HistoryGallery historyGallery){

		shareDialog.showShareDialog();
		shareDialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			
			@Override
			public void onClick() {
				if (currentShareType == 0) {
					showWait();
					//微信好友
					shareDataReq(3, historyGallery.getPhotoalbumNo());
					shareDialog.closeShareDialog();
				}else {
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		
		shareDialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			@Override
			public void onClick() {
				if(currentShareType == 0){
					showWait();
					//微信朋友圈
					shareDataReq(4, historyGallery.getPhotoalbumNo());
					shareDialog.closeShareDialog();
				}else{
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		
	}
	
	
	private void shareDataReq(int shareType, String key) {
		currentShareType = shareType;
		// Storing the key here makes the 9003 handler report the same album that was fetched, even
		// if another row's dialog is opened meanwhile.
		currentKey = key;
		accountHttpOp.getShareDataReq("appPhotoAblum", "02", currentKey);
	}
	
	
	
	@Override
	protected void onDestroy() {
		EventsHandler eventsHandler = EventsHandler.getIntance();
		eventsHandler.removeListener(this);
		super.onDestroy();
	}

	public static void goToHistoryGalleryActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, HistoryGalleryActivity.class);
		context.startActivity(intent);
	}
	
	
	private int dp2px(int dp) {  
	    // Scales dp by the display density; the result is cast to int, so any fraction is dropped.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  
	            dp, getResources().getDisplayMetrics());  
	}
	
	
	/**
	 * The position is fixed when the dialog opens; confirming later still reads
	 * historyGalleryList.get(position), so the list must not shrink in between.
	 */
	private void showDeleteDialog(final int position){
		View v =View.inflate(this, R.layout.customdialog_delete_tongyan, null);
		final CustomDialog dialog = new CustomDialog(this, v, R.style.mystyle);
		TextView title = (TextView)v.findViewById(R.id.dialog_delete_tongyan_title);
		TextView title2 = (TextView)v.findViewById(R.id.dialog_delete_tongyan_title2);
		TextView queRen = (TextView)v.findViewById(R.id.dialog_delete_tongyan_queren);
		TextView cancel = (TextView)v.findViewById(R.id.dialog_delete_tongyan_cancel);
		
		title.setText("是否确认删除此相册");
		// This dialog uses a single line, so the layout's second title is hidden.
		title2.setVisibility(View.GONE);
		cancel.setText("取消");
		queRen.setText("确定");
		queRen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The album number and position are passed to detelePhotoalbum, which records the
				// row in pendingDeletes before sending the request.
				detelePhotoalbum(historyGalleryList.get(position).getPhotoalbumNo(), position);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
