/*
 * Drives the detail screen for one bidding item, whose id arrives in the intent extra
 * "person_position". initData starts PersonBiddingLoadTask to fetch the item, and the comment and
 * bid tasks are started from onClick, with bid results returning through onBiddingResult.
 * progressDialog is shared by all of these requests: each one starts only when the dialog exists
 * and is not showing, so one request runs at a time. replyMode and replyCommentId decide whether a
 * sent comment goes on the item or answers another comment, and currentPrice and nextPrice supply
 * the amounts for a bid.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.edgeEffect.ScrollView;
import com.quatarex.jiutao.model.BiddingInfo;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.utils.BiddingCallback;
import com.quatarex.jiutao.utils.BiddingTask;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.imageview.CircularImageView;
import com.quatarex.jiutao.utils.view.AlbumMyListView;
import com.quatarex.jiutao.utils.view.CircleFlowIndicator;
import com.quatarex.jiutao.utils.view.SharePopupWindow;
import com.quatarex.jiutao.utils.view.ViewFlow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonBiddingDetail extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BiddingCallback {

	// 轮播图
	ViewFlow bannerFlow;
	/**
	 * Page indicator paired with bannerFlow for the image carousel.
	 */
	CircleFlowIndicator flowIndicator = null;
	TextView nameText, priceText, infoText;
	CircularImageView avatarImage;
	// 标题信息
	TextView titleText, descText, sellerText, priceLabel;
	TextView bidCountText, timeText;
	TextView bidderCountText,leadingBidderText, bidTimesText;
	// 开始结束时间
	TextView startTimeText, endTimeText, countdownText;
	// 评论和详情切换按钮
	private ImageView commentTab, detailTab;
	private RelativeLayout sendLayout;
	LinearLayout bidLayout;
	LinearLayout detailLayout, commentLayout, priceLayout, moreLayout;
	// 评论列表
	AlbumMyListView commentList;
	ImageView shareImage;
	// 点击后弹出联系方式弹窗
	private RelativeLayout contactButton;
	private Button itemDetailButton, rightButton;
	private ImageButton backButton;
	// 主布局
	RelativeLayout rootLayout;
	// 评论输入框
	EditText commentInput;
	DetailCommentAdapter detailAdapter;
	/**
	 * Comment list kept alongside detailAdapter, which renders it in commentList.
	 */
	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();
	ScrollView scrollView;
	GlobalProgressDialog progressDialog;
	SharePopupWindow contactPopup;
	DisplayImageOptions picOptions;
	DisplayImageOptions avatarOptions;
	List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
	Gson gson = new Gson();
	// 竞拍详情页的id
	private String personPosition, scrollTarget, replyCommentId;
	// 状态转换：0表示回帖。1表示回复评论
	int replyMode = 0;
	Handler scrollHandler = new Handler();
	//倒计时
	final Handler uiHandler = new PersonBiddingCountdownHandler(this);
	// 联系方式
	String qqNumber, phoneNumber, weixinNumber;
	String ownerUid, bidderName;
	/**
	 * Both must be non-empty before the bid button starts a BiddingTask; onBiddingResult replaces
	 * currentPrice with the server's newest price.
	 */
	String currentPrice, nextPrice;
	//删除评论对话框
	Dialog deleteDialog;
	//相差天数，小时，分钟，秒
	private long days,hours,minutes,seconds;
	// 相差的时间戳
	long timeDiff;

	/**
	 * 弹出拨打电话的确认对话框
	 * 
	 * @param phoneNumber
	 */
	protected void showCallDialog(String phoneNumber) {
		// The blue span covers the whole message, from index 0 to its length, including the
		// number.
		String message = "拨打电话 " + phoneNumber;
		SpannableStringBuilder style = new SpannableStringBuilder(message);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, message.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The confirm listener receives the number, and the cancel listener receives only the
		// activity.
		new AlertDialog.Builder(this).setMessage(style)
				.setPositiveButton("确定", new PersonBiddingCallListener(this, phoneNumber))
				.setNegativeButton("取消", new PersonBiddingNoopListener(this)).create()
				.show();
	}
	
	/**
	 * 展示删除评论的自定义对话框
	 * @param c_id
	 * @param position
	 * @param personPosition
	 */
	private void showDeleteCommentDialog(String c_id, int position, String personPosition) {
		// The dialog's layout is inflated without a parent, so the builder's setView supplies the
		// window it sits in.
		LayoutInflater factory = LayoutInflater.from(getApplicationContext());
		View view = factory.inflate(R.layout.dialog_with_title_and_message_v2,
				null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Kept in a field rather than a local, so it stays reachable after this method returns;
		// the confirm and cancel listeners are handed this activity.
		deleteDialog = builder.setView(view).create();
		deleteDialog.setCancelable(true);
		Button cancelButton = (Button) view.findViewById(R.id.id_back);
		cancelButton.setText("取消");
		TextView messageText = (TextView) view.findViewById(R.id.dialog_message);
		messageText.setText("确认删除该评论吗？");
		TextView titleView = (TextView) view.findViewById(R.id.id_title);
		titleView.setText("删除评论");
		Button confirmButton = (Button) view.findViewById(R.id.id_confirm);
		confirmButton.setText("确定");
		// The comment id, the item id and the list position all go to the delete listener.
		confirmButton.setOnClickListener(new PersonBiddingCommentDeleteListener(this, c_id, personPosition, position));
		cancelButton.setOnClickListener(new DismissDialogClickListener(this));
		deleteDialog.show();
	}

	/**
	 * 初始化倒计时
	 * @param start_time
	 * @param end_time
	 */
	final void startCountdown(String start_time, String end_time) {
		// Both times must match this pattern exactly; a parse failure is caught below, leaving
		// timeDiff and the countdown text unchanged.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date deadline = format.parse(end_time);
			Date now = format.parse(start_time);
			// 求出相差多少天
			timeDiff = deadline.getTime() - now.getTime();
			// Worked case: a gap of 90,061,000 ms gives 1 day (86,400,000), then 3,661,000 left
			// gives 1 hour, 61,000 left gives 1 minute, and 1 second remains, shown as 1天1小时1分1秒.
			// If the end is before the start, integer division truncates toward zero, so every
			// part comes out zero or negative.
			days = timeDiff / (1000 * 60 * 60 * 24);
			hours = (timeDiff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			minutes = (timeDiff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			seconds = (timeDiff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60))
					/ 1000;
			countdownText.setText(days + "天" + hours + "小时" + minutes + "分"
					+ seconds + "秒");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按剩余时间刷新倒计时显示
	 */
	final void refreshCountdown() {
		// Same breakdown as startCountdown, but taken from the current timeDiff field with no
		// parsing, so a caller must lower timeDiff before each call for the display to move.
		days = timeDiff / (1000 * 60 * 60 * 24);
		hours = (timeDiff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		minutes = (timeDiff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60))
				/ (1000 * 60);
		seconds = (timeDiff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60) - minutes * (1000 * 60))
				/ 1000;
		countdownText
				.setText(days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
	}

	@Override
    protected void initViews() {
		// Every view is looked up from the layout set in onCreate; a missing id would give null
		// and fail later in initData or initListeners.
		bannerFlow = (ViewFlow) findViewById(R.id.id_horizontalscrollview);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.id_viewflowindic);

		nameText = (TextView) findViewById(R.id.id_bidding_name);
		priceText = (TextView) findViewById(R.id.id_bidding_price);
		infoText = (TextView) findViewById(R.id.id_bidding_basicinfo);
		avatarImage = (CircularImageView) findViewById(R.id.id_bidding_image);
		titleText = (TextView) findViewById(R.id.id_bidding_title);
		descText = (TextView) findViewById(R.id.id_bidding_desc);
		sellerText = (TextView) findViewById(R.id.id_bidding_goodsinfo);
		priceLabel = (TextView) findViewById(R.id.id_bidding_priceinfo);
		startTimeText = (TextView) findViewById(R.id.id_bidding_starttime);
		endTimeText = (TextView) findViewById(R.id.id_bidding_endtime);
		countdownText = (TextView) findViewById(R.id.id_bidding_countdown);
		//出价信息
		bidCountText = (TextView) findViewById(R.id.id_goods_bidcount);
		timeText = (TextView) findViewById(R.id.id_goods_time);
		bidderCountText = (TextView) findViewById(R.id.id_bidding_bidercount);
		leadingBidderText = (TextView) findViewById(R.id.id_bidding_leadingbidder);
		bidTimesText = (TextView) findViewById(R.id.id_bidding_bidtimes);

		commentTab = (ImageView) findViewById(R.id.id_switch_comment);
		shareImage = (ImageView) findViewById(R.id.id_bidding_shareimage);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		contactButton = (RelativeLayout) findViewById(R.id.action_container);
		detailLayout = (LinearLayout) findViewById(R.id.id_detail_layout);
		sendLayout = (RelativeLayout) findViewById(R.id.id_comment_send_container);
		commentLayout = (LinearLayout) findViewById(R.id.id_comment_layout);
		// Looks up the same view as the earlier detailLayout assignment, so the field ends up
		// unchanged.
		detailLayout = (LinearLayout) findViewById(R.id.id_detail_layout);
		priceLayout = (LinearLayout) findViewById(R.id.id_price_container);
		moreLayout = (LinearLayout) findViewById(R.id.id_more_container);
		bidLayout = (LinearLayout) findViewById(R.id.cart_button);
		commentList = (AlbumMyListView) findViewById(R.id.id_comment_listview);
		commentInput = (EditText) findViewById(R.id.et_sendmessage);
		detailTab = (ImageView) findViewById(R.id.id_switch_detail);
		scrollView = (ScrollView) findViewById(R.id.scroll_service);
		// actionbar的控件
		backButton = (ImageButton) findViewById(R.id.jiutao_actionbar_back);
		itemDetailButton = (Button) findViewById(R.id.jiutao_actionbar_title);
		rightButton = (Button) findViewById(R.id.jiutao_actionbar_right);
	}

	@Override
	protected void initData() {
		// The whole page stays hidden while the item loads.
		rootLayout.setVisibility(View.GONE);
		itemDetailButton.setText("物品详情");
		rightButton.setText("");
		// Item pictures fall back to the default head drawable when the URI is empty or loading
		// fails, while avatars fall back to the launcher icon.
		picOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.bg_head_default)
				.showImageOnFail(R.drawable.bg_head_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		personPosition = getIntent().getStringExtra("person_position");
		scrollTarget = getIntent().getStringExtra("scroll");
		try {
			// Without an item id no progress dialog is created and nothing is loaded, so
			// progressDialog stays null.
			if (!TextUtils.isEmpty(personPosition)) {
				progressDialog = new GlobalProgressDialog(this, R.style.global_progress_dialog);
				if (!progressDialog.isShowing() && progressDialog != null) {
					// The loading dialog is shown before the task starts, and it keeps the send
					// and bid handlers from starting another request while it is visible.
					progressDialog.showLoading();
					new PersonBiddingLoadTask(this, personPosition).execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 传递了scroll参数时滚动到评论界面
		if (!TextUtils.isEmpty(scrollTarget)) {
			// Posting the scroll defers it until after this method returns and the queued layout
			// work has run, so the comment section has a position to scroll to.
			scrollHandler.post(new PersonBiddingScrollRunnable(this));
			commentLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		commentList.setOnItemClickListener(this);
		bidLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiutao_actionbar_back:
			finish();
			break;
		case R.id.id_switch_comment:
			commentLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			// The comment button comments on the item, so a reply picked earlier is dropped.
			commentInput.setHint(R.string.bid_comment_hint);
			// Returns the send button to posting a plain comment on the item.
			replyMode = 0;
			break;
		case R.id.id_switch_detail:
			commentLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.id_comment_send_container:
			try {
				// An empty reply id sends a comment on the item itself.
				if (replyMode == 0 && progressDialog != null
						&& !progressDialog.isShowing()) {
					progressDialog.showLoading();
					new PersonBiddingCommentTask(this, personPosition, "")
							.execute("");
				}
				// Reply mode passes the id of the tapped comment as the reply target.
				if (replyMode == 1 && progressDialog != null
						&& !progressDialog.isShowing()) {
					progressDialog.showLoading();
					new PersonBiddingCommentTask(this, personPosition, replyCommentId)
							.execute("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.action_container:
			// 根据有无微信号以及是否本人发布来创建弹窗
			if (!TextUtils.isEmpty(weixinNumber)) {
				// The popup's flags are picked from two facts: whether a WeChat id is known, and
				// whether the item's owner is the logged-in user, judged by the uid in prefs. That
				// gives four combinations.
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					contactPopup = new SharePopupWindow(this, this, true,
							false, false);
				} else {
					contactPopup = new SharePopupWindow(this, this, true,
							false, true);
				}
			} else {
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					contactPopup = new SharePopupWindow(this, this, true, true,
							false);
				} else {
					contactPopup = new SharePopupWindow(this, this, true, true,
							true);
				}
			}
			// The middle popup item, which places a call, is shown only when a phone number is
			// known.
			if (TextUtils.isEmpty(phoneNumber)) {
				contactPopup.setMiddleItemVisible(false);
			} else {
				contactPopup.setMiddleItemVisible(true);
			}

			contactPopup.showAtLocation((View) findViewById(R.id.root_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.popup_share_item_bottom:
			// This activity was passed to the popup as its listener, so the popup's item ids are
			// handled in this switch; each one dismisses the popup first.
			contactPopup.dismiss();
			if (!TextUtils.isEmpty(qqNumber)) {
				// Copies the QQ number to the system clipboard and confirms with a two-second
				// toast.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				cmb.setText(qqNumber);
				ToastUtil.showToast(getApplicationContext(), "QQ:" + qqNumber
						+ "\r\n" + "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "qq号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_top:
			contactPopup.dismiss();
			if (!TextUtils.isEmpty(weixinNumber)) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				cmb.setText(weixinNumber);
				ToastUtil.showToast(getApplicationContext(), "微信号:"
						+ weixinNumber + "\r\n" + "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "微信号为空", 2000);
			}
			break;
		case R.id.popup_share_item_middle:
			contactPopup.dismiss();
			if (!TextUtils.isEmpty(phoneNumber)) {
				// The call goes through a confirmation dialog rather than dialing at once.
				showCallDialog(phoneNumber);
			} else {
				ToastUtil.showToast(getApplicationContext(), "电话号码为空", 2000);
			}
			break;
		case R.id.cart_button:
			// 当前价格和出价都不为空时才出价
			if(!TextUtils.isEmpty(currentPrice) && !TextUtils.isEmpty(nextPrice)){
				if(!progressDialog.isShowing() && progressDialog != null){
					// showAuction is used instead of showLoading for a bid; the dialog is
					// dismissed at the end of onBiddingResult.
					progressDialog.showAuction();
					BiddingTask biddingTask = new BiddingTask(personPosition, currentPrice, nextPrice);
					// The result comes back to onBiddingResult through the BiddingCallback
					// interface.
					biddingTask.setCallback(this);
					biddingTask.execute("");
				}
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The carousel is told about configuration changes so it can lay out its pages again for
		// the new size or orientation.
		bannerFlow.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist by the time the base class's
		// onCreate runs.
		setContentView(R.layout.activity_bidding_detailpage);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// The item comes from the adapter rather than from comments, so the object is whatever the
		// adapter holds at that position.
		DetailCommentInfo info = (DetailCommentInfo) parent
				.getAdapter().getItem(position);
		//判断是否登陆
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
			// Tapping your own comment offers deletion, and tapping anyone else's switches to
			// replying to them.
			if (MyApplication.prefs.getString("uid").equals(info.getUid())) {
				if (!TextUtils.isEmpty(info.getC_id())) {
					showDeleteCommentDialog(info.getC_id(), position, personPosition);
				}
			} else {
				// change mode and hint
				commentLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(info.getC_id())) {
					// Reply mode is entered only when the comment has an id; without one the
					// comment tab still opens, but the mode and hint stay as they were.
					commentInput.setHint("回复：" + info.getNickname());
					replyCommentId = info.getC_id();
					replyMode = 1;
				}
			}
		}
	}

	@Override
	public void onBiddingResult(BiddingInfo info) {
		if(info!= null){
			// Fields are applied only when the result has no id. Otherwise the refusal's message
			// is shown.
			if(TextUtils.isEmpty(info.getId())){
				if(!TextUtils.isEmpty(info.getCurrent_price())){
					// The price is replaced only when the server sends one; otherwise the old text
					// and currentPrice stay.
					priceText.setText("￥" + info.getCurrent_price());
					//把新的当前价格保存起来
					currentPrice = info.getCurrent_price();
				}
				if(!TextUtils.isEmpty(info.getBids_person_num())){
					bidderCountText.setText("出价人数：" + info.getBids_person_num());
				} else {
					// Missing counts are shown as 0 rather than left unchanged.
					bidderCountText.setText("出价人数：" +0);
				}
				if(!TextUtils.isEmpty(info.getBids_num())){
					bidTimesText.setText("出价次数：" + info.getBids_num());
				} else {
					bidTimesText.setText("出价次数：" + 0);
				}
				if(!TextUtils.isEmpty(info.getBiddingname())){
					leadingBidderText.setText("领先出价者：" + info.getBiddingname());
					//判断用户名字,使button不可用
					if(info.getBiddingname().equals(bidderName)){
						// The bid button is disabled when the leading bidder is the current user,
						// matched either by name against bidderName or by uid against prefs.
						// Nothing in this method turns it back on.
						bidLayout.setEnabled(false);
						bidLayout.setBackgroundResource(R.drawable.button_color_disabled);	
					}
					//判断uid
					if(!TextUtils.isEmpty(info.getBiddinguid())){
						// Both checks sit inside the leading-bidder name check, so a result
						// without a name never disables the button.
						if(MyApplication.prefs.getString("uid").equals(info.getBiddinguid())){
							bidLayout.setEnabled(false);
							bidLayout.setBackgroundResource(R.drawable.button_color_disabled);
						}
					}	
				}
			} else if(!TextUtils.isEmpty(info.getMsg())){
				// A refused bid carries an id and the reason.
				ToastUtil.showToast(getApplicationContext(), info.getMsg(), 2000);
			}
		}
		// Runs for every result, including a null one, so the auction dialog always closes once
		// the bid task reports back.
		if(progressDialog.isShowing() && progressDialog != null)
			progressDialog.dismiss();
	}
}
