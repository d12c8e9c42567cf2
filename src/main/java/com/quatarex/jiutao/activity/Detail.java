/*
 * Shows one item's details and its comments, switching between a detail panel and a comment panel.
 * initData resolves the item id from a static list of whichever screen passed a position extra,
 * then starts DetailLoadTask behind the progress dialog. onClick routes the back, comment, close
 * and send controls plus the rows of the contact popup, which depend on the weChat, phone,
 * qqNumber and ownerUid fields. onItemClick turns a tap on one's own comment into a delete prompt
 * and a tap on another user's comment into reply mode, which the send button then reads through
 * replyMode and replyCommentId.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.imageview.CircularImageView;
import com.quatarex.jiutao.utils.view.AlbumMyListView;
import com.quatarex.jiutao.utils.view.CircleFlowIndicator;
import com.quatarex.jiutao.utils.view.SharePopupWindow;
import com.quatarex.jiutao.utils.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class Detail extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	/**
	 * Built in initData only when an item id was resolved; otherwise it stays null and the send
	 * button does nothing.
	 */
	GlobalProgressDialog progressDialog;
	DisplayImageOptions imageOptions;
	DisplayImageOptions itemImageOptions;
	private ImageButton backButton;
	private Button headerButton;
	Button rightButton;
	ViewFlow imageFlow;
	CircleFlowIndicator flowIndicator = null;
	private ImageView commentTab;
	ImageView more_menu;
	ImageView favoriteIcon;
	private RelativeLayout moreLayout;
	String fromNews;
	String fromRecommend;
	String fromFind;
	String qqNumber;
	String phone;
	String weChat;
	String ownerUid;
	RelativeLayout bottomLayout;

	LinearLayout detailPanel;
	LinearLayout tagLayout;
	LinearLayout commentBar;
	AlbumMyListView commentList;
	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();
	DetailCommentAdapter commentAdapter;

	LinearLayout commentPanel;
	ScrollView scrollView;
	TextView titleView;
	TextView priceView;
	TextView originalPriceView;
	TextView browseCountView;
	CircularImageView avatarView;
	TextView nicknameView;
	TextView placeView;
	TextView addTimeView;
	TextView contentView;
	TextView addressView;
	TextView distanceView;
	TextView periodView;
	private RelativeLayout sendLayout;

	EditText commentInput;
	private ImageView closeCommentImage;
	Gson gson = new Gson();
	private String itemId;
	private Handler handler = new Handler();
	private String scrollTarget;
	/**
	 * Each position is -1 when its extra is missing; initData checks them in this order, so if
	 * several are set the find position wins over the recommend one, which wins over the news one.
	 */
	int position = -1;
	int recommendPosition = -1;
	int findPosition = -1;
	SharePopupWindow moreMenu;
	/**
	 * Comment id targeted by a reply; read only while replyMode is 1.
	 */
	private String replyCommentId;
	/**
	 * 0 sends a comment on the item and 1 sends a reply to replyCommentId; with any other value
	 * the send button sends nothing.
	 */
	int replyMode = 0;
	List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
	/**
	 * Reused by each delete prompt; the cancel listener dismisses whatever dialog this field holds
	 * when it runs.
	 */
	Dialog commentDialog;

	/**
	 * The prompt is built from dialog_custom with the layout's yes button relabelled as cancel and
	 * its no button as confirm. Confirming hands the comment id, item id and list position to
	 * DeleteConfirmListener, and cancelling only closes the dialog.
	 */
	private void showDeleteCommentDialog(final String commentId, final int position,
			final String itemId) {
		View view;
		Button cancelButton;
		TextView commentContent;
		Button confirmButton;
		TextView description;
		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_custom, null);
		commentDialog = new AlertDialog.Builder(Detail.this).setView(view)
				.create();
		commentDialog.setCancelable(true);
		cancelButton = (Button) view.findViewById(R.id.yes);
		cancelButton.setText("取消");
		commentContent = (TextView) view.findViewById(R.id.dialog_description);
		commentContent.setText("确认删除该评论吗？");
		description = (TextView) view.findViewById(R.id.dialog_title);
		description.setText("删除评论");
		confirmButton = (Button) view.findViewById(R.id.no);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new DeleteConfirmListener(this,
				commentId, itemId, position));

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commentDialog.dismiss();
			}
		});
		commentDialog.show();
	}

	/**
	 * shows a dialog offering to call the given phone number
	 * 
	 * @param phone
	 */
	protected void callPhone(final String phone) {
		// The message is blue text made of a fixed prefix plus the number; confirming goes to
		// DetailCallListener with the number, and cancelling goes to NoOpDialogListener.
		SpannableStringBuilder style = null;
		String phoneText = "拨打电话 " + phone;
		style = new SpannableStringBuilder(phoneText);
		// The span covers the whole string: for phone "123" the text is four characters, a space
		// and three digits, so it spans 0 to 8.
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
				phoneText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		new AlertDialog.Builder(this).setMessage(style)
				.setPositiveButton("确定", new DetailCallListener(this, phone))
				.setNegativeButton("取消", new NoOpDialogListener(this)).create().show();
	}

	@Override
	protected void initViews() {
		// Field names do not match the ids they bind, e.g. originalPriceView holds R.id.sellerName
		// and addTimeView holds R.id.qq; the id decides which layout view gets written. Every
		// lookup needs activity_detail, which onCreate sets before super.onCreate.
		imageFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		titleView = (TextView) findViewById(R.id.title);
		priceView = (TextView) findViewById(R.id.price);
		originalPriceView = (TextView) findViewById(R.id.sellerName);
		browseCountView = (TextView) findViewById(R.id.sellerAddress);
		avatarView = (CircularImageView) findViewById(R.id.detailIcon);
		nicknameView = (TextView) findViewById(R.id.time);
		placeView = (TextView) findViewById(R.id.description);
		addTimeView = (TextView) findViewById(R.id.qq);
		contentView = (TextView) findViewById(R.id.wechat);
		addressView = (TextView) findViewById(R.id.phonenumber);
		distanceView = (TextView) findViewById(R.id.tagText);
		periodView = (TextView) findViewById(R.id.sellerSum);
		commentTab = (ImageView) findViewById(R.id.confirm_button);
		moreLayout = (RelativeLayout) findViewById(R.id.moreMenuLayout);
		more_menu = (ImageView) findViewById(R.id.more_menu);
		favoriteIcon = (ImageView) findViewById(R.id.like_icon);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		detailPanel = (LinearLayout) findViewById(R.id.detailPanel);
		sendLayout = (RelativeLayout) findViewById(R.id.sendLayout);
		commentPanel = (LinearLayout) findViewById(R.id.commentPanel);
		detailPanel = (LinearLayout) findViewById(R.id.detailPanel);
		tagLayout = (LinearLayout) findViewById(R.id.tagLayout);
		commentBar = (LinearLayout) findViewById(R.id.commentBar);
		commentList = (AlbumMyListView) findViewById(R.id.comments);
		commentInput = (EditText) findViewById(R.id.commentInput);
		closeCommentImage = (ImageView) findViewById(R.id.closeCommentPanel);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		backButton = (ImageButton) findViewById(R.id.imagebutton);
		headerButton = (Button) findViewById(R.id.headerButton);
		rightButton = (Button) findViewById(R.id.exchange_button);
	}

	@Override
	protected void initData() {
		// The bottom bar starts hidden, but the view is still used as the anchor for the contact
		// popup in onClick.
		bottomLayout.setVisibility(View.GONE);
		headerButton.setText("物品详情");
		rightButton.setText("");
		// The two option sets differ only in the drawable passed to showImageForEmptyUri and
		// showImageOnFail: headpic_messege for avatars, load_image_error for item pictures.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.headpic_messege)
				.showImageOnFail(R.drawable.headpic_messege).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		itemImageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.load_image_error)
				.showImageOnFail(R.drawable.load_image_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		// Each extra indexes a static list owned by another screen; the index must still be valid
		// in that list, or get throws IndexOutOfBoundsException.
		position = getIntent().getIntExtra("position", -1);
		recommendPosition = getIntent().getIntExtra("recommened_position", -1);
		findPosition = getIntent().getIntExtra("find_position", -1);
		if (position != -1) {
			itemId = NewsFragment.newsList.get(position).getId();
		}
		if (recommendPosition != -1) {
			itemId = RecommendFragment.recommendList.get(recommendPosition).getId();
		}
		if (findPosition != -1) {
			itemId = FindActivity.findInfos.get(findPosition).getId();
		}
		scrollTarget = getIntent().getStringExtra("scroll");
		fromNews = getIntent().getStringExtra("from_news");
		fromRecommend = getIntent().getStringExtra("from_recomend");
		fromFind = getIntent().getStringExtra("from_find");
		try {
			// With no id, nothing is loaded and no progress dialog is created, which also disables
			// sending.
			if (!TextUtils.isEmpty(itemId)) {
				progressDialog = new GlobalProgressDialog(Detail.this,
						R.style.ProgressDialogTheme);
				// A freshly built dialog is not yet showing, so this branch starts the load once.
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					// The task gets the activity and the id; the empty string is only the argument
					// passed through execute.
					new DetailLoadTask(Detail.this, itemId).execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The scroll is posted to the main-thread handler, so DetailScrollRunnable runs only after
		// initData has returned, while the comment panel is opened right away.
		if (!TextUtils.isEmpty(scrollTarget)) {
			handler.post(new DetailScrollRunnable(Detail.this));
			// comment panel
			commentPanel.setVisibility(View.VISIBLE);
			detailPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		closeCommentImage.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		commentList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton:
			finish();
			break;
		// The popup rows (top WeChat, middle phone, bottom QQ) belong to the more-menu popup, which
		// gets this activity as its listener. moreMenu is always assigned before that popup is shown.
		case R.id.popup_share_item_top:
			moreMenu.dismiss();
			if (!TextUtils.isEmpty(weChat)) {
				// The WeChat id is copied to the clipboard as plain text; ToastUtil is given 2000
				// as the duration.
				ClipboardManager cmb = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
				cmb.setText(weChat);
				ToastUtil.showToast(getApplicationContext(), "微信号:" + weChat + "\r\n已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "微信号为空", 2000);
			}
			break;
		case R.id.popup_share_item_middle:
			moreMenu.dismiss();
			if (!TextUtils.isEmpty(phone)) {
				// No call is placed here; it waits for the user to confirm the dialog that
				// callPhone shows.
				callPhone(phone);
			} else {
				ToastUtil.showToast(getApplicationContext(), "电话号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_bottom:
			moreMenu.dismiss();
			if (!TextUtils.isEmpty(qqNumber)) {
				ClipboardManager cmb = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
				cmb.setText(qqNumber);
				ToastUtil.showToast(getApplicationContext(), "QQ:" + qqNumber + "\r\n已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "qq号码为空", 2000);
			}
			break;
		case R.id.confirm_button:
			commentPanel.setVisibility(View.VISIBLE);
			detailPanel.setVisibility(View.GONE);
			// The comment button comments on the item, so a reply picked earlier is dropped.
			commentInput.setHint(R.string.detail_comment_hint);
			// With replyMode 0, the next send passes an empty reply id to CommentTask.
			replyMode = 0;
			break;
		case R.id.moreMenuLayout:
			// A new popup is built on each open from two tests: the second boolean is true when
			// weChat is empty, and the third when the viewer is not the owner (ownerUid empty or
			// unlike the stored uid). For example, no WeChat id with the owner viewing gives
			// (true, true, false).
			if (!TextUtils.isEmpty(weChat)) {
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					moreMenu = new SharePopupWindow(this, this, true, false,
							false);
				} else {
					moreMenu = new SharePopupWindow(this, this, true, false,
							true);
				}
			} else {
				if (!TextUtils.isEmpty(ownerUid)
						&& ownerUid.equals(MyApplication.prefs
								.getString("uid"))) {
					moreMenu = new SharePopupWindow(this, this, true, true,
							false);
				} else {
					moreMenu = new SharePopupWindow(this, this, true, true,
							true);
				}
			}
			// The phone row is shown only when a phone number is known.
			if (TextUtils.isEmpty(phone)) {
				moreMenu.setMiddleItemVisible(false);
			} else {
				moreMenu.setMiddleItemVisible(true);
			}
			// Anchored to bottomLayout at the bottom centre of the window.
			moreMenu.showAtLocation(
					(View) findViewById(R.id.bottomLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.closeCommentPanel:
			commentPanel.setVisibility(View.GONE);
			detailPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.sendLayout:
			try {
				if (replyMode == 0) {
					// The progress dialog also acts as a send lock: while it shows, further taps
					// send nothing, and when it is null sending is not possible.
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.showLoading();
						// An empty reply id marks a comment on the item itself.
						new CommentTask(Detail.this, itemId, "").execute("");
					}
				}
				if (replyMode == 1) {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.showLoading();
						// replyCommentId was set together with replyMode = 1 in onItemClick.
						new CommentTask(Detail.this, itemId, replyCommentId).execute("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so that the image flow sees the configuration changes this activity receives.
		imageFlow.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; initViews looks up its ids in this layout.
		setContentView(R.layout.activity_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * the list item click listener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The row object comes from the adapter, so it is the entry the list shows at that
		// position.
		DetailCommentInfo commentInfo = (DetailCommentInfo) parent
				.getAdapter().getItem(position);
		// Nothing happens unless a uid is stored in prefs.
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
			// is the same as the uid of current user
			if (MyApplication.prefs.getString("uid").equals(commentInfo.getUid())) {
				// Own comments get the delete prompt only when they carry a comment id; the list
				// position is passed on to DeleteConfirmListener.
				if (!TextUtils.isEmpty(commentInfo.getC_id())) {
					// delete the comment
					try {
						showDeleteCommentDialog(commentInfo.getC_id(), position, itemId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Another user's comment opens the comment panel even without a comment id, but in
				// that case the hint and replyMode keep their earlier values.
				commentPanel.setVisibility(View.VISIBLE);
				detailPanel.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(commentInfo.getC_id())) {
					// do comment about comment
					commentInput.setHint("回复：" + commentInfo.getNickname());
					replyCommentId = commentInfo.getC_id();
					// From here sendLayout sends replies until the comment button resets replyMode
					// to 0.
					replyMode = 1;
				}
			}
		}
	}

}
