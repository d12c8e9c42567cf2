/*
 * Shows one merchant's detail screen with two panes that swap in place: shop info, and a comment
 * list with an input box. initData resolves the merchant id and starts MerchantsLoadTask behind a
 * loading dialog. A "scroll" extra opens the screen straight on the comments pane. A tap on a
 * comment either offers to delete it, when its uid matches the stored "uid", or turns the input
 * into a reply through replyMode and replyCommentId. The send button reads that pair to start
 * PostCommentTask, and the options popup copies the QQ number or offers to dial the phone.
 */
package com.quatarex.jiutao.activity;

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
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.imageview.CircularImageView;
import com.quatarex.jiutao.utils.view.AlbumMyListView;
import com.quatarex.jiutao.utils.view.CircleFlowIndicator;
import com.quatarex.jiutao.utils.view.SharePopupWindow;
import com.quatarex.jiutao.utils.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class MerchantsDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set once in initData, and passed on to MerchantsLoadTask, PostCommentTask and the delete
	 * confirm listener; when it is empty, no load runs.
	 */
	private String merchantId;
	
	/**
	 * Null until initViews runs; onConfigurationChanged forwards every configuration change to it.
	 */
	ViewFlow imageFlow = null;
	
	CircleFlowIndicator flowIndicator = null;
	
	private TextView shopNameText;
	
	private TextView shopAddressText;
	
	private TextView shopHoursText;
	
	private TextView shopCategoryText;
	
	CircularImageView shopLogoImage;
	
	TextView ownerNameText;
	
	private TextView ownerTitleText;
	
	TextView fansCountText;
	
	TextView productCountText;
	
	TextView commentCountText;
	
	TextView scoreText;
	
	TextView priceText;
	
	TextView contactNameText;
	
	TextView contactStatusText;
	
	ImageView attentionIcon;
	
	private ImageView showCommentsButton;
	
	AlbumMyListView commentListView;
	
	EditText commentInput;
	
	private ImageView backToInfoButton;
	
	/**
	 * Built in initData for loading images into this screen's views.
	 */
	DisplayImageOptions displayOptions;
	
	private ImageButton backButton;
	
	private Button titleButton;
	
	private Button rightButton;
	
	private RelativeLayout moreLayout;
	
	RelativeLayout sendCommentLayout;
	
	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();
	
	DetailCommentAdapter commentAdapter;
	
	SharePopupWindow menuPopup;
	
	ScrollView scrollView;
	
	LinearLayout infoLayout;
	
	LinearLayout commentLayout;
	
	LinearLayout contactLayout;
	
	GlobalProgressDialog progressDialog;
	
	Gson gson = new Gson();
	
	String fromFind;
	
	/**
	 * Any non-empty "scroll" extra makes initData open the comments pane and post
	 * ScrollDownRunnable; the value itself isn't read here.
	 */
	private String scrollTarget;
	
	/**
	 * -1 means no int "find_position" extra was given; the web link's way in passes the merchant's
	 * id under that key as a String instead.
	 */
	int findPosition = -1;
	
	/**
	 * Holds the most recently built delete-confirmation dialog; each call to
	 * showDeleteCommentDialog replaces it.
	 */
	Dialog deleteDialog;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * runnables posted here run on the main thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * When empty or null, the copy item shows a "qq号码为空" toast instead of touching the clipboard.
	 */
	String qq;
	
	/**
	 * When empty, the dial item is hidden from the options popup, and a tap that still reaches it
	 * only shows a toast.
	 */
	String phone;
	
	/**
	 * Set together with replyMode = 1 when another user's comment is tapped; ignored while
	 * replyMode is 0.
	 */
	private String replyCommentId;
	
	// 0: new comment, 1: reply to replyCommentId
	int replyMode = 0;
	
	/**
	 * The first argument is the comment's c_id at the call in onItemClick.
	 * Confirming hands it, merchantId and the list position to CommentDeleteListener. The dialog
	 * can also be dismissed by tapping outside it.
	 */
	private void showDeleteCommentDialog(String commentId, final int position, final String merchantId) {
		View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_center, null);
		deleteDialog = new AlertDialog.Builder(this).setView(dialogView).create();
		deleteDialog.setCancelable(true);
		Button negativeButton = (Button) dialogView.findViewById(R.id.negative_button);
		negativeButton.setText("取消");
		TextView messageText = (TextView) dialogView.findViewById(R.id.messager);
		messageText.setText("确认删除该评论吗？");
		TextView messageTitle = (TextView) dialogView.findViewById(R.id.message_title);
		messageTitle.setText("删除评论");
		Button positiveButton = (Button) dialogView.findViewById(R.id.positive_button);
		positiveButton.setText("确定");
		// The confirm listener gets this activity, the comment id, the merchant id and the list
		// position, which is all it needs once the dialog closes.
		positiveButton.setOnClickListener(new CommentDeleteListener(this, commentId, merchantId, position));
		negativeButton.setOnClickListener(new CloseDialogListener(this));
		deleteDialog.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The image carousel gets the new configuration after the framework has handled it, so it
		// can lay out again.
		imageFlow.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any findViewById done during the base
		// class's onCreate finds these views.
		setContentView(R.layout.activity_merchants_detail);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View view) {
		// One listener serves every clickable view on the screen, including the popup's items, and
		// tells them apart by view id.
		switch (view.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.show_comments_button:
				commentLayout.setVisibility(android.view.View.VISIBLE);
				infoLayout.setVisibility(android.view.View.GONE);
				// The comments button comments on the merchant, so a reply picked earlier is dropped.
				commentInput.setHint(R.string.merchant_comment_hint);
				replyMode = 0;
				break;
			case R.id.options_layout:
				// A new popup is built on every tap, so the dial item's visibility always matches
				// the current phone value.
				menuPopup = new SharePopupWindow(this, this, false, true, false);
				if (TextUtils.isEmpty(phone))
					menuPopup.setMiddleItemVisible(false);
				else
					menuPopup.setMiddleItemVisible(true);
				// The popup is anchored to the root layout and shown at the bottom, centred
				// horizontally.
				menuPopup.showAtLocation((View) findViewById(R.id.rootview_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.popup_share_item_bottom:
				menuPopup.dismiss();
				if (!TextUtils.isEmpty(qq)) {
					// Copies the raw QQ number; the toast repeats it, and 2000 is the duration
					// handed to ToastUtil.
					ClipboardManager cmb = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
					cmb.setText(qq);
					ToastUtil.showToast(getApplicationContext(), "QQ:" + qq + "\r\n已复制到剪贴板", 2000);
				} else {
					ToastUtil.showToast(getApplicationContext(), "qq号码为空", 2000);
				}
				break;
			case R.id.popup_share_item_middle:
				menuPopup.dismiss();
				if (!TextUtils.isEmpty(phone)) {
					// The popup is dismissed first, so the confirm dialog opened by dialPhone is
					// not covered by it.
					dialPhone(phone);
				} else {
					ToastUtil.showToast(getApplicationContext(), "电话号码为空", 2000);
				}
				break;
			case R.id.back_to_info:
				// replyMode is left as it is, so a reply picked before going back is still pending
				// when the comments pane is shown again.
				commentLayout.setVisibility(android.view.View.GONE);
				infoLayout.setVisibility(android.view.View.VISIBLE);
				break;
			case R.id.send_comment_layout:
				try {
					// Mode 0 posts a new comment with an empty parent id. Mode 1 posts a reply to
					// replyCommentId; the comments button sets replyMode back to 0.
					if (replyMode == 0) {
						// Taps are ignored while progressDialog is showing, so a second tap during
						// a post does not start another; a null dialog, left when no merchant id
						// was found, disables sending.
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.showLoading();
							new PostCommentTask(this, merchantId, "").execute("");
						}
					}
					if (replyMode == 1) {
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.showLoading();
							new PostCommentTask(this, merchantId, replyCommentId).execute("");
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				break;
		}
	}
	
	@Override
	protected void initViews() {
		imageFlow = (ViewFlow) findViewById(R.id.shop_images_layout);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.detail_flow_indicator);
		shopNameText = (TextView) findViewById(R.id.shop_name);
		shopAddressText = (TextView) findViewById(R.id.shop_address);
		shopHoursText = (TextView) findViewById(R.id.shop_hours);
		shopCategoryText = (TextView) findViewById(R.id.shop_category);
		shopLogoImage = (CircularImageView) findViewById(R.id.shop_logo);
		ownerNameText = (TextView) findViewById(R.id.shop_owner_name);
		ownerTitleText = (TextView) findViewById(R.id.shop_owner_title);
		fansCountText = (TextView) findViewById(R.id.shop_fans_count);
		productCountText = (TextView) findViewById(R.id.shop_product_count);
		commentCountText = (TextView) findViewById(R.id.shop_comment_count);
		scoreText = (TextView) findViewById(R.id.shop_score);
		priceText = (TextView) findViewById(R.id.shop_avg_price);
		contactNameText = (TextView) findViewById(R.id.shop_contact);
		contactStatusText = (TextView) findViewById(R.id.shop_status);
		showCommentsButton = (ImageView) findViewById(R.id.show_comments_button);
		attentionIcon = (ImageView) findViewById(R.id.call_phone_icon);
		moreLayout = (RelativeLayout) findViewById(R.id.options_layout);
		// The same root view is also the popup's anchor in onClick.
		bottomBarLayout = (RelativeLayout) findViewById(R.id.rootview_layout);
		infoLayout = (LinearLayout) findViewById(R.id.shop_info_layout);
		sendCommentLayout = (RelativeLayout) findViewById(R.id.send_comment_layout);
		commentLayout = (LinearLayout) findViewById(R.id.shop_comment_layout);
		infoLayout = (LinearLayout) findViewById(R.id.shop_info_layout);
		contactLayout = (LinearLayout) findViewById(R.id.shop_contact_layout);
		commentListView = (AlbumMyListView) findViewById(R.id.shop_comment_list);
		commentInput = (EditText) findViewById(R.id.comment_input);
		backToInfoButton = (ImageView) findViewById(R.id.back_to_info);
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleButton = (Button) findViewById(R.id.title_button);
		rightButton = (Button) findViewById(R.id.title_button_right);
		// The info pane's scroll container is the app's own edge-effect ScrollView, not the
		// platform class.
		scrollView = (ScrollView) findViewById(R.id.info_layout);
	}
	
	/**
	 * Asks before dialing. Confirming runs CallPhoneListener with the number, and cancelling runs
	 * DismissDialogListener.
	 */
	protected void dialPhone(final String phone) {
		String mPhone = "拨打电话 " + phone;
		SpannableStringBuilder style = new SpannableStringBuilder(mPhone);
		// The span covers the whole text. For a phone of "12345" that is 0 to 10: 5 characters of
		// prefix, including the space, plus 5 digits.
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, mPhone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		new AlertDialog.Builder(this).setMessage(style).setPositiveButton("确定", new CallPhoneListener(this, phone))
				.setNegativeButton("取消", new DismissDialogListener(this)).create().show();
	}
	
	@Override
	protected void initData() {
		// The root layout is hidden here; it is still used as the anchor for the options popup.
		bottomBarLayout.setVisibility(View.GONE);
		titleButton.setText("商家详情");
		rightButton.setText("");
		// Shows no placeholder while loading and bg_card_default for an empty URI or a failure;
		// images are cached in memory and on disk and rotated according to EXIF.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.bg_card_default)
				.showImageOnFail(R.drawable.bg_card_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		// A String stored under this key reads back as -1 here, because getIntExtra returns the
		// default when the stored value isn't an int; that is what sends the web link's way in to
		// the else branch.
		findPosition = getIntent().getIntExtra("find_position", -1);
		if (findPosition != -1) {
			// findPosition indexes the static FindActivity.findInfos, so that list must still hold
			// an item at this position when the screen opens.
			this.merchantId = FindActivity.findInfos.get(findPosition).getId();
		} else {
			// The web link's way in (MainFragment's from_web) gives the merchant's id as a String.
			this.merchantId = getIntent().getStringExtra("find_position");
		}
		fromFind = getIntent().getStringExtra("from_find");
		scrollTarget = getIntent().getStringExtra("scroll");
		// With no id, nothing loads and progressDialog stays null, which also keeps the send
		// button from posting.
		if (!TextUtils.isEmpty(merchantId)) {
			progressDialog = new GlobalProgressDialog(this, R.style.progress_dialog);
			try {
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					new MerchantsLoadTask(this, merchantId).execute("");
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(scrollTarget)) {
			// The runnable is posted rather than run, so it executes after initData returns and
			// the pane switch below has taken effect.
			handler.post(new ScrollDownRunnable(this));
			commentLayout.setVisibility(android.view.View.VISIBLE);
			infoLayout.setVisibility(android.view.View.GONE);
		}
	}
	
	@Override
	protected void initListeners() {
		// Each button gets this same activity as its listener; onClick dispatches by id.
		backButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		showCommentsButton.setOnClickListener(this);
		backToInfoButton.setOnClickListener(this);
		sendCommentLayout.setOnClickListener(this);
		commentListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The root layout, found in initViews.
	 */
	RelativeLayout bottomBarLayout;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DetailCommentInfo append = (DetailCommentInfo) parent.getAdapter().getItem(position);
		// With no stored "uid", a tap on a comment does nothing at all.
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
			// Your own comment, with the same uid, offers deletion; anyone else's comment turns
			// the input into a reply to it.
			if (MyApplication.prefs.getString("uid").equals(append.getUid())) {
				try {
					if (!TextUtils.isEmpty(append.getC_id())) {
						showDeleteCommentDialog(append.getC_id(), position, merchantId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				commentLayout.setVisibility(android.view.View.VISIBLE);
				infoLayout.setVisibility(android.view.View.GONE);
				// A comment without c_id still switches to the comments pane but keeps the earlier
				// reply state and hint.
				if (!TextUtils.isEmpty(append.getC_id())) {
					commentInput.setHint("回复：" + append.getNickname());
					replyCommentId = append.getC_id();
					replyMode = 1;
				}
			}
		}
	}
}
