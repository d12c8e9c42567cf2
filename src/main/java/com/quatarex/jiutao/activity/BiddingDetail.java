/*
 * Shows the detail page of one auctioned item and lets the viewer bid on it, comment on it, reply
 * to comments and reach the seller. initData picks the item id from a static list in NewsFragment,
 * RecommendFragment or FindActivity, using the position passed in the intent, and starts
 * BiddingDetailLoader under a progress dialog. Bids go through BiddingTask, which reports back to
 * onBiddingResult. That method refreshes the price and bid counts and writes the new price back
 * into the source list. The countdown fields are computed once by showCountdown and re-rendered
 * from remainingMillis by updateCountdown.
 */
package com.quatarex.jiutao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Adapter;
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
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.edgeEffect.ScrollView;
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BiddingDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BiddingCallback {

	ViewFlow imageFlow;

	CircleFlowIndicator flowIndicator = null;

	TextView titleText, priceText, sellerNameText, sellerText, contactText,
			descriptionText, locationText, categoryText, conditionText,
			countdownText;

	TextView bidLabel, typeText, bidderCountText, bidCountText, leaderText;

	CircularImageView sellerAvatar;

	LinearLayout replyLayout, bidLayout, bidButtonLayout;

	private RelativeLayout refreshLayout;

	AlbumMyListView commentList;

	private ImageView closeReplyButton;

	EditText commentEdit;

	ScrollView scrollView;

	private ImageButton backButton;

	private Button detailButton, rightButton;

	ImageView shareImage;

	private ImageView replyButton;

	private RelativeLayout moreLayout;

	RelativeLayout rootLayout;

	DetailCommentAdapter commentAdapter;

	GlobalProgressDialog progressDialog;

	SharePopupWindow sharePopup;

	LinearLayout priceLayout;

	LinearLayout footerLayout;

	/**
	 * Id of the displayed item, sent with the load, comment and bid requests; it stays null when
	 * no list position is passed, and then nothing is loaded.
	 */
	private String itemId;
	private String scrollTarget;
	/**
	 * Each of these three is non-empty only when the intent carries the matching extra, and
	 * onBiddingResult uses them to pick which static list receives the new price.
	 */
	String fromNews;
	String fromRecommend;
	String fromFind;

	/**
	 * Comment id that the next send replies to; only read while replyMode is 1.
	 */
	private String replyCommentId;

	Dialog deleteDialog;

	private long hours;
	private long minutes;
	private long seconds;

	/**
	 * Milliseconds left in the auction; it is the only input updateCountdown uses, so whatever
	 * advances the countdown has to lower this field first.
	 */
	long remainingMillis;

	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();

	Gson gson = new Gson();

	DisplayImageOptions imageOptions, avatarOptions;
	private long days;

	Handler scrollHandler = new Handler();

	/**
	 * A value of -1 means the page was not opened from that list; the intent extras default to -1
	 * as well.
	 */
	int position = -1, recommendPosition = -1, findPosition = -1;

	/**
	 * 0 sends the typed text as a comment on the item, 1 sends it as a reply to replyCommentId.
	 */
	int replyMode = 0;

	List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();

	final Handler uiHandler = new BiddingCountdownHandler(this);

	/**
	 * Seller contact details read by the more-menu actions; an empty value makes the matching
	 * action show a toast instead.
	 */
	String qqNumber, phoneNumber, wechatNumber;
	String ownerUid;
	String ownerName;
	String currentPrice;
	String startPrice;

	/**
	 * Builds a confirm dialog from a custom layout and stores it in deleteDialog. Both button
	 * listeners receive this activity, and the confirm listener also gets the comment id, the row
	 * position and the item id it needs to delete that comment.
	 */
	private void showDeleteCommentDialog(String commentId, int position,
			String itemId) {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View v = inflater.inflate(R.layout.graph_message_layout, null);
		deleteDialog = new AlertDialog.Builder(BiddingDetail.this).setView(v)
				.create();
		deleteDialog.setCancelable(true);

		Button cancelButton = (Button) v.findViewById(R.id.left_button);
		cancelButton.setText("取消");

		TextView messageText = (TextView) v
				.findViewById(R.id.graph_message_content_view);
		messageText.setText("确认删除该评论吗？");

		TextView titleText = (TextView) v
				.findViewById(R.id.graph_message_title_view);
		titleText.setText("删除评论");

		Button confirmButton = (Button) v.findViewById(R.id.right_button);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new BiddingCommentDeleteListener(this, commentId,
				itemId, position));
		cancelButton.setOnClickListener(new BiddingDismissListener(this));
		deleteDialog.show();
	}

	/**
	 * Parses both timestamps as "yyyy-MM-dd HH:mm:ss", stores their difference in remainingMillis
	 * and shows it as days, hours, minutes and seconds.
	 */
	final void showCountdown(String auction_time, String date_time) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date f = df.parse(date_time);
			Date e = df.parse(auction_time);
			// Computed as date_time minus auction_time; if date_time is the earlier of the two the
			// result is negative, and truncating division then makes every part zero or negative.
			remainingMillis = f.getTime() - e.getTime();

			// Split the remaining time into days, hours, minutes and seconds
			days = remainingMillis / 86400000L;
			// Each unit takes what is left after the larger ones; for 90061000 ms that gives 1
			// day, then 3661000 ms gives 1 hour, 61000 ms gives 1 minute and 1000 ms gives 1
			// second.
			hours = (remainingMillis - 86400000L * days) / 3600000L;
			minutes = (remainingMillis - 86400000L * days - 3600000L
					* hours)
					/ 60000L;
			seconds = (remainingMillis - 86400000L * days - 3600000L
					* hours - 60000L * minutes)
					/ 1000L;

			countdownText.setText(days + "天" + hours
					+ "小时" + minutes
					+ "分" + seconds + "秒");

		} catch (Exception e1) {

			// If either string fails to parse, the countdown text and remainingMillis keep their
			// previous values.
			e1.printStackTrace();

		}

	}

	/**
	 * Uses the same split as showCountdown but takes the stored remainingMillis as its input, so
	 * it can redraw on each tick without parsing dates again.
	 */
	final void updateCountdown() {
		days = remainingMillis / 86400000L;
		hours = (remainingMillis - 86400000L * days) / 3600000L;
		minutes = (remainingMillis - 86400000L * days - 3600000L
				* hours)
				/ 60000L;
		seconds = (remainingMillis - 86400000L * days - 3600000L
				* hours - 60000L * minutes)
				/ 1000L;
		countdownText.setText(days + "天" + hours
				+ "小时" + minutes + "分"
				+ seconds + "秒");
	}

	@Override
	protected void initViews() {

		imageFlow = (ViewFlow) findViewById(R.id.image_flow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.flow_indicator);
		titleText = (TextView) findViewById(R.id.title_text);
		priceText = (TextView) findViewById(R.id.price_text);
		sellerNameText = (TextView) findViewById(R.id.seller_name_text);
		sellerAvatar = (CircularImageView) findViewById(R.id.seller_avatar);
		sellerText = (TextView) findViewById(R.id.seller_text);
		contactText = (TextView) findViewById(R.id.contact_text);
		descriptionText = (TextView) findViewById(R.id.description_text);
		locationText = (TextView) findViewById(R.id.location_text);
		categoryText = (TextView) findViewById(R.id.category_text);
		conditionText = (TextView) findViewById(R.id.condition_text);
		countdownText = (TextView) findViewById(R.id.countdown_text);

		bidLabel = (TextView) findViewById(R.id.bid_label);
		typeText = (TextView) findViewById(R.id.type_text);
		bidderCountText = (TextView) findViewById(R.id.bidder_count_text);
		leaderText = (TextView) findViewById(R.id.leader_text);
		bidCountText = (TextView) findViewById(R.id.bid_count_text);

		shareImage = (ImageView) findViewById(R.id.share_image);
		replyButton = (ImageView) findViewById(R.id.reply_button);
		moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		bidLayout = (LinearLayout) findViewById(R.id.bid_layout);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		bidLayout = (LinearLayout) findViewById(R.id.bid_layout);
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		bidButtonLayout = (LinearLayout) findViewById(R.id.bid_button_layout);
		commentList = (AlbumMyListView) findViewById(R.id.comment_list);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		closeReplyButton = (ImageView) findViewById(R.id.close_reply_button);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		backButton = (ImageButton) findViewById(R.id.back_button);
		detailButton = (Button) findViewById(R.id.detial_button);
		rightButton = (Button) findViewById(R.id.title_right_button);

	}

	/**
	 * Callback from BiddingTask. A null result skips straight to dismissing the progress dialog.
	 */
	@Override
	public void onBiddingResult(BiddingInfo result) {
		if (result != null) {
			// An empty id marks a state update; when the id is set, only the message is shown as a
			// toast.
			if (TextUtils.isEmpty(result.getId())) {
				if (!TextUtils.isEmpty(result.getCurrent_price())) {
					currentPrice = result.getCurrent_price();
					priceText.setText("￥" + result.getCurrent_price());
					// Writes the new price back into the list this page was opened from and raises
					// that list's changed flag. If the position is -1 or the comment total is not
					// an integer, the exception is swallowed and that list is left as it was.
					if (!TextUtils.isEmpty(fromNews)) {
						try {
							int count = Integer
									.parseInt(NewsFragment.newsList
											.get(position).getComment_total()) - 1;
							NewsFragment.newsList.get(position)
									.setCurrent_price(result.getCurrent_price());
							AppConfig.newsListChanged = 1;
						} catch (Exception e) {

						}
					}
					if (!TextUtils.isEmpty(fromRecommend)) {
						try {
							int count = Integer
									.parseInt(RecommendFragment.recommendList
											.get(recommendPosition)
											.getComment_total()) - 1;
							RecommendFragment.recommendList.get(
									recommendPosition).setCurrent_price(
									result.getCurrent_price());
							AppConfig.recommendListChanged = 1;
						} catch (Exception e) {

						}
					}
					if (!TextUtils.isEmpty(fromFind)) {
						try {
							int count = Integer.parseInt(FindActivity.findInfos
									.get(findPosition).getComment_total()) - 1;
							FindActivity.findInfos.get(findPosition)
									.setCurrent_price_prc(result.getCurrent_price());
							AppConfig.findListChanged = 1;
						} catch (Exception e) {

						}
					}
				}
				// A missing count is shown as 0 instead of leaving the previous value on screen.
				if (!TextUtils.isEmpty(result.getBids_person_num())) {
					bidderCountText.setText("出价人数："
							+ result.getBids_person_num());
				} else {
					bidderCountText.setText("出价人数：" + "0");
				}
				if (!TextUtils.isEmpty(result.getBids_num())) {
					bidCountText.setText("出价次数：" + result.getBids_num());
				} else {
					bidCountText.setText("出价次数：" + "0");
				}
				if (!TextUtils.isEmpty(result.getBiddingname())) {
					leaderText.setText("领先出价者：" + result.getBiddingname());
					// The bid button is turned off when the leader's name equals ownerName, or
					// when the leader's uid equals the logged-in uid. Nothing in this method turns
					// it back on.
					if (result.getBiddingname().equals(ownerName)) {
						bidButtonLayout.setEnabled(false);
						bidButtonLayout
								.setBackgroundResource(R.drawable.button_bid_disable_style);
					}
					if (!TextUtils.isEmpty(result.getBiddinguid())) {
						if (MyApplication.prefs.getString("uid")
								.equals(result.getBiddinguid())) {
							bidButtonLayout.setEnabled(false);
							bidButtonLayout
									.setBackgroundResource(R.drawable.button_bid_disable_style);
						}
					}
				}

			} else if (!TextUtils.isEmpty(result.getMsg())) {
				// A refused bid carries an id and the reason.
				ToastUtil.showToast(getApplicationContext(), result.getMsg(), 2000);
			}
		}
		// Runs for every outcome, including a null result, so the dialog shown when the bid
		// started is always closed here.
		if (progressDialog.isShowing() && progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Asks for confirmation before calling; the whole message is drawn in blue, and the number
	 * goes to BiddingDetailCallListener.
	 */
	protected void showCallDialog(final String phoneNumber) {
		String message = "拨打电话 " + phoneNumber;
		SpannableStringBuilder style = new SpannableStringBuilder(message);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, message.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		AlertDialog.Builder builder = new AlertDialog.Builder(BiddingDetail.this);
		builder.setMessage(style);
		builder.setPositiveButton("确定", new BiddingDetailCallListener(this,
				phoneNumber));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.create().show();
	}

	/**
	 * Hides the content until the load finishes, builds the image options and resolves the item
	 * from the intent.
	 */
	@Override
	protected void initData() {
		rootLayout.setVisibility(View.GONE);
		detailButton.setText("物品详情");
		rightButton.setText("");
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.icon_avatar_scale)
				.showImageOnFail(R.drawable.icon_avatar_scale)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.icon_avatar_default_detail)
				.showImageOnFail(R.drawable.icon_avatar_default_detail)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		position = getIntent().getIntExtra("position", -1);
		recommendPosition = getIntent().getIntExtra("recommened_position", -1);
		findPosition = getIntent().getIntExtra("find_position", -1);
		// When more than one position is passed, the later checks win: a find position overrides a
		// recommend position, which overrides a news position.
		if (position != -1) {
			itemId = NewsFragment.newsList.get(position).getId();
		}
		if (recommendPosition != -1) {
			itemId = RecommendFragment.recommendList.get(recommendPosition)
					.getId();
		}
		if (findPosition != -1) {
			itemId = FindActivity.findInfos.get(findPosition).getId();
		}
		scrollTarget = getIntent().getStringExtra("scroll");
		fromNews = getIntent().getStringExtra("from_news");
		fromRecommend = getIntent().getStringExtra("from_recomend");
		fromFind = getIntent().getStringExtra("from_find");
		// The progress dialog is created only when an item id was found, so progressDialog stays
		// null otherwise; the refresh handler checks for that.
		try {
			if (!TextUtils.isEmpty(itemId)) {
				progressDialog = new GlobalProgressDialog(BiddingDetail.this,
						R.style.global_progress_dialog);
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					new BiddingDetailLoader(BiddingDetail.this, itemId)
							.execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A "scroll" extra opens the page in comment mode, with the reply box in place of the bid
		// bar.
		if (!TextUtils.isEmpty(scrollTarget)) {
			scrollHandler.post(new BiddingScrollRunnable(this));
			replyLayout.setVisibility(View.VISIBLE);
			bidLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		replyButton.setOnClickListener(this);
		closeReplyButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		commentList.setOnItemClickListener(this);
		bidButtonLayout.setOnClickListener(this);
	}

	/**
	 * Also handles the share popup's items, whose ids are matched here next to this page's own
	 * buttons.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.reply_button:
			replyLayout.setVisibility(View.VISIBLE);
			bidLayout.setVisibility(View.GONE);
			// The comment button comments on the item, so a reply picked earlier is dropped.
			commentEdit.setHint(R.string.bid_comment_hint);
			replyMode = 0;
			break;
		case R.id.close_reply_button:
			replyLayout.setVisibility(View.GONE);
			bidLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.refresh_layout:
			try {
				// Mode 0 sends an empty reply id, so the text becomes a top-level comment; mode 1
				// replies to the comment picked in onItemClick.
				if (replyMode == 0) {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.showLoading();
						new BiddingDetailCommentTask(BiddingDetail.this, itemId, "")
								.execute("");
					}
				}
				if (replyMode == 1) {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.showLoading();
						new BiddingDetailCommentTask(BiddingDetail.this, itemId,
								replyCommentId).execute("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.more_layout:
			// The first flag passed to the popup is true in every branch. The second is true only
			// when there is no WeChat number, and the third is false only when the logged-in user
			// owns the item.
			if (!TextUtils.isEmpty(wechatNumber)) {
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					sharePopup = new SharePopupWindow(BiddingDetail.this,
							BiddingDetail.this, true, false, false);
				} else {
					sharePopup = new SharePopupWindow(BiddingDetail.this,
							BiddingDetail.this, true, false, true);
				}
			} else {
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					sharePopup = new SharePopupWindow(BiddingDetail.this,
							BiddingDetail.this, true, true, false);
				} else {
					sharePopup = new SharePopupWindow(BiddingDetail.this,
							BiddingDetail.this, true, true, true);
				}
			}
			// The middle item, the call action, is shown only when there is a phone number.
			if (TextUtils.isEmpty(phoneNumber)) {
				sharePopup.setMiddleItemVisible(false);
			} else {
				sharePopup.setMiddleItemVisible(true);
			}
			sharePopup.showAtLocation(
					(View) findViewById(R.id.root_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.popup_share_item_middle:
			sharePopup.dismiss();
			if (!TextUtils.isEmpty(phoneNumber)) {
				showCallDialog(phoneNumber);
			} else {
				ToastUtil.showToast(getApplicationContext(), "电话号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_bottom:
			sharePopup.dismiss();
			if (!TextUtils.isEmpty(qqNumber)) {
				// Copies the number to the clipboard and shows it in a toast; the WeChat case
				// below does the same with its own number.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(qqNumber);
				ToastUtil.showToast(getApplicationContext(), "QQ:" + qqNumber
						+ "\r\n" + "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "qq号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_top:
			sharePopup.dismiss();
			if (!TextUtils.isEmpty(wechatNumber)) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(wechatNumber);
				ToastUtil.showToast(getApplicationContext(), "微信号:"
						+ wechatNumber + "\r\n" + "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "微信号为空", 2000);
			}
			break;
		case R.id.bid_button_layout:
			// A bid needs both the current and the start price; without them the click does
			// nothing. No new bid starts while the progress dialog is showing.
			if (!TextUtils.isEmpty(currentPrice)
					&& !TextUtils.isEmpty(startPrice)) {
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showAuction();
					BiddingTask task = new BiddingTask(itemId, currentPrice,
							startPrice);
					task.setCallback(BiddingDetail.this);
					task.execute("");
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The image pager is told about rotation so it can lay itself out again.
		imageFlow.onConfigurationChanged(newConfig);
	}

	/**
	 * The layout is set before super.onCreate, so views can already be looked up during the base
	 * class's onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_detail_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tapping a comment does nothing unless a user is logged in. Tapping your own comment offers
	 * to delete it; tapping anyone else's opens the reply box aimed at it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter listAdapter = parent.getAdapter();
		DetailCommentInfo comment = (DetailCommentInfo) listAdapter
				.getItem(position);

		if (!TextUtils.isEmpty(MyApplication.prefs
				.getString("uid"))) {
			if (MyApplication.prefs.getString("uid").equals(
					comment.getUid())) {
				if (!TextUtils.isEmpty(comment.getC_id())) {
					try {
						showDeleteCommentDialog(comment.getC_id(), position,
								itemId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				replyLayout.setVisibility(View.VISIBLE);
				bidLayout.setVisibility(View.GONE);
				// When the comment has no id, the reply box still opens but replyMode and
				// replyCommentId keep their earlier values.
				if (!TextUtils.isEmpty(comment.getC_id())) {
					commentEdit.setHint("回复：" + comment.getNickname());
					replyCommentId = comment.getC_id();
					replyMode = 1;
				}
			}
		}

	}

}
