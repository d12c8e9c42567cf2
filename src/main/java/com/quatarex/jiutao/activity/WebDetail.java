/*
 * Shows one item's details and comments, keyed by the intent's person_position. initData shows a
 * loading dialog and starts WebDetailLoadTask with that key; the tasks receive the activity
 * itself, and most views and the contact fields (userId, qq, phone, wechat) are package-private.
 * The send button starts WebCommentLoadTask as a comment on the item when replyMode is 0 or as a
 * reply to replyCommentId when it is 1. Tapping one's own comment offers deletion, tapping
 * another's switches to reply mode, and the more menu copies QQ or WeChat or dials the phone.
 */
package com.quatarex.jiutao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

public class WebDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageButton backButton;
	private Button titleButton = null;
	Button rightButton = null;
	ViewFlow bannerFlow;
	CircleFlowIndicator flowIndicator = null;
	TextView titleText;
	TextView priceText;
	ImageView likeIcon;
	private ImageView commentIcon;
	private RelativeLayout sendLayout, menuLayout;
	RelativeLayout bottomBar;
	AlbumMyListView commentListView;
	LinearLayout commentPanel;
	LinearLayout replyPanel;
	LinearLayout headerLayout;
	EditText commentInput;
	private ImageView closeCommentIcon;
	TextView originalPriceText;
	TextView browseCountText;
	CircularImageView avatarImage;
	TextView nicknameText;
	TextView placeText;
	TextView addTimeText;
	TextView contentText;
	TextView addressText;
	TextView distanceText;
	TextView periodText;

	GlobalProgressDialog progressDialog;
	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();
	DetailCommentAdapter adapter;
	DisplayImageOptions displayOptions;
	Gson gson = new Gson();
	/**
	 * When empty, nothing is loaded and progressDialog stays null, so the send button then does
	 * nothing.
	 */
	private String personPosition;
	SharePopupWindow menuPopup;

	/**
	 * Empty or null values hide or refuse the matching menu actions; userId is compared with the
	 * prefs uid to tell whether the item is the user's own.
	 */
	String userId, qq, phone;
	String wechat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		bannerFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		originalPriceText = (TextView) findViewById(R.id.sellerName);
		browseCountText = (TextView) findViewById(R.id.sellerAddress);
		avatarImage = (CircularImageView) findViewById(R.id.detailIcon);
		nicknameText = (TextView) findViewById(R.id.time);
		placeText = (TextView) findViewById(R.id.description);
		addTimeText = (TextView) findViewById(R.id.qq);
		contentText = (TextView) findViewById(R.id.wechat);
		addressText = (TextView) findViewById(R.id.phonenumber);
		distanceText = (TextView) findViewById(R.id.tagText);
		periodText = (TextView) findViewById(R.id.sellerSum);
		commentIcon = (ImageView) findViewById(R.id.confirm_button);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		menuLayout = (RelativeLayout) findViewById(R.id.moreMenuLayout);
		bottomBar = (RelativeLayout) findViewById(R.id.bottomLayout);
		headerLayout = (LinearLayout) findViewById(R.id.detailPanel);
		sendLayout = (RelativeLayout) findViewById(R.id.sendLayout);
		// replyPanel is the view with id commentPanel, holding the input; it and headerLayout are
		// always toggled as a pair, one shown and the other gone.
		replyPanel = (LinearLayout) findViewById(R.id.commentPanel);
		headerLayout = (LinearLayout) findViewById(R.id.detailPanel);
		commentPanel = (LinearLayout) findViewById(R.id.tagLayout);
		commentListView = (AlbumMyListView) findViewById(R.id.comments);
		commentInput = (EditText) findViewById(R.id.commentInput);
		closeCommentIcon = (ImageView) findViewById(R.id.closeCommentPanel);
		backButton = (ImageButton) findViewById(R.id.imagebutton);
		titleButton = (Button) findViewById(R.id.headerButton);
		rightButton = (Button) findViewById(R.id.exchange_button);
		// List taps go to onItemClick, which chooses between delete and reply.
		commentListView.setOnItemClickListener(this);

	}
	
	/**
	 * The dialog is kept in commentDialog so the cancel listener can dismiss it. The confirm
	 * button passes the comment id, the item's person_position and the list position to
	 * WebCommentDeleteListener.
	 */
	private void showDeleteCommentDialog(final String commentId,final int position,final String parent){
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_delete_notify, null);
		commentDialog = new AlertDialog.Builder(this).setView(v).create();
		// The back key closes the dialog as well.
		commentDialog.setCancelable(true);
		Button cancel = (Button) v
				.findViewById(R.id.Edit_dialog_bt_noimportant);
		cancel.setText("取消");

		TextView importantBt = (TextView) v
				.findViewById(R.id.Edit_dialog_content);
		importantBt.setText("确认删除该评论吗？");

		// The layout's ids are reused: Edit_dialog_title holds the title and Edit_dialog_content
		// the question.
		TextView contentBt = (TextView) v.findViewById(R.id.Edit_dialog_title);
		contentBt.setText("删除评论");

		Button affirm = (Button) v.findViewById(R.id.Edit_dialog_bt_important);
		affirm.setText("确定");
		// 确认后删除该评论
		affirm.setOnClickListener(new WebCommentDeleteListener(this, commentId, parent, position));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				commentDialog.dismiss();
			}
		});

		commentDialog.show();
	}

	/**
	 * Asks before dialing; the span covers the whole message, e.g. an 11-digit number gives end =
	 * 5 + 11 = 16. ACTION_CALL dials at once and needs the CALL_PHONE permission.
	 */
	protected void callPhone(final String phone) {
		int start = 0;
		int end = "拨打电话 ".length() + phone.length();
		SpannableStringBuilder style = new SpannableStringBuilder("拨打电话 "
				+ phone);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		new AlertDialog.Builder(WebDetail.this)
				.setMessage(style)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent phoneIntent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + phone));
								startActivity(phoneIntent);
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							// The empty listener is enough, because the dialog closes itself when
							// a button is pressed.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
	}

	@Override
	protected void initData() {
		bottomBar.setVisibility(View.GONE);
		titleButton.setText("物品详情");
		rightButton.setText("");
		// Images show nothing while loading and the loading drawable for an empty URI or a
		// failure; they are cached in memory and on disk and rotated per EXIF.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// Read once here; every later load, comment and delete request uses this value.
		personPosition = getIntent().getStringExtra("person_position");
		try {
			if(!TextUtils.isEmpty(personPosition)){
			progressDialog = new GlobalProgressDialog(this,
					R.style.LoadingDialog);
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				new WebDetailLoadTask(this,
						personPosition)
						.execute("");
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	protected void initListeners() {
		// onClick also has cases for the popup_share_item ids; the popup is given this activity as
		// its second argument.
		backButton.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		commentIcon.setOnClickListener(this);
		closeCommentIcon.setOnClickListener(this);
		sendLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton:
			finish();
			break;
		case R.id.closeCommentPanel:
			// Closing the reply panel brings the item details back; replyMode is kept.
			replyPanel.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_button:
			replyPanel.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			// The comment button comments on the item, so a reply picked earlier is dropped.
			commentInput.setHint(R.string.detail_comment_hint);
			replyMode = 0;
			break;
		case R.id.sendLayout:
			try {
				// Both branches skip while the loading dialog is up, so a tap during a send starts
				// no second task. Mode 0 passes an empty id, mode 1 the replyCommentId picked in
				// onItemClick.
				if(replyMode==0){
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.showLoading();
					new WebCommentLoadTask(this,
							personPosition, "")
							.execute("");
					
						}
				}
				if(replyMode==1){
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.showLoading();
						new WebCommentLoadTask(this,
								personPosition, replyCommentId)
								.execute("");
					}
				}
				} catch (Exception e) {// 整个判断出现错误的话什么都不做
				e.printStackTrace();
			}

			break;
		case R.id.moreMenuLayout:
				// The last two popup flags follow two tests: whether a WeChat id is known and
				// whether userId equals the logged-in uid. E.g. the user's own item with a WeChat
				// id gets true, false, false.
				if (!TextUtils.isEmpty(wechat)) {
					if(!TextUtils.isEmpty(userId)&&userId.equals(MyApplication.prefs.getString("uid"))){
						menuPopup = new SharePopupWindow(WebDetail.this, this,
								true, false, false);
					}else{
						menuPopup = new SharePopupWindow(WebDetail.this, this,
								true, false, true);
					}
				} else {
					if(!TextUtils.isEmpty(userId)&&userId.equals(MyApplication.prefs.getString("uid"))){
						menuPopup = new SharePopupWindow(WebDetail.this, this,
								true, true, false);
					}else{
						menuPopup = new SharePopupWindow(WebDetail.this, this,
								true, true, true);
					}
				}
				// The middle item, which calls the phone, is shown only when a number is known.
				if (TextUtils.isEmpty(phone)) {
					menuPopup.setMiddleItemVisible(false);
				} else {
					menuPopup.setMiddleItemVisible(true);
				}
			// The popup is anchored to bottomLayout, which initData hides. Only the anchor's
			// window is needed to place it.
			menuPopup.showAtLocation(
					(View) WebDetail.this.findViewById(R.id.bottomLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.popup_share_item_bottom:
			menuPopup.dismiss();
			// Copies the QQ number as plain text and confirms with a toast; an empty value only
			// shows a toast. The WeChat and phone items below follow the same pattern.
			if (!TextUtils.isEmpty(qq)) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(qq);
				ToastUtil.showToast(getApplicationContext(), "QQ:" + qq + "\r\n"
						+ "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "qq号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_top:
			menuPopup.dismiss();
			if (!TextUtils.isEmpty(wechat)) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(wechat);
				ToastUtil.showToast(getApplicationContext(), "微信号:" + wechat + "\r\n"
						+ "已复制到剪贴板", 2000);
			} else {
				ToastUtil.showToast(getApplicationContext(), "微信号为空", 2000);
			}
			break;
		case R.id.popup_share_item_middle:
			menuPopup.dismiss();
			if (!TextUtils.isEmpty(phone)) {
				// callPhone is only reached with a non-empty number.
				callPhone(phone);
			} else {
				ToastUtil.showToast(getApplicationContext(), "电话号码为空", 2000);
			}
			break;
		default:
			break;
		}
	}

	int replyMode = 0;// 0表示对主贴回复，1表示对评论回复
	Dialog commentDialog;

	/**
	 * Set only when another user's comment with a C_id is tapped. replyMode stays 1 after sending
	 * until the comment button is pressed, so later sends keep replying to that comment.
	 */
	private String replyCommentId;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DetailCommentInfo ac = (DetailCommentInfo) parent
				.getAdapter().getItem(position);
		// Without a stored uid, tapping a comment does nothing.
		if(!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))){
			//如果该条评论是自己的，那么可以删除；否则可以回复
			if(MyApplication.prefs.getString("uid").equals(ac.getUid())){
				// Only one's own comments with a C_id open the delete dialog, which also gets the
				// list position and this item's key.
				if(!TextUtils.isEmpty(ac.getC_id())){
					showDeleteCommentDialog(ac.getC_id(),position,personPosition);
				}
			}else{
		// The reply panel opens even for a comment without C_id, but the hint and replyMode then
		// keep their earlier values, so sending goes to the earlier target.
		replyPanel.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(ac.getC_id())) {
			// The hint names the comment's author, showing who is being answered.
			commentInput.setHint("回复：" + ac.getNickname());
			replyCommentId = ac.getC_id();
			replyMode = 1;
		}
	}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This runs only for changes listed in the manifest's configChanges; other changes
		// recreate the activity. The banner gets the new configuration too.
		bannerFlow.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
