/*
 * Shows the detail screen for one posted item named by the "person_position" intent extra, and
 * lets the viewer comment on it, reply to or delete comments, and copy or call the poster's
 * contacts. initData shows the progress dialog and starts ReleaseDetailTask. Later the send button
 * starts PersonCommentTask, passing either an empty id or replyId according to replyMode. Tapping
 * a comment in the list opens the delete dialog when the logged-in uid wrote it, and otherwise
 * switches the input into reply mode. The more button builds a SharePopupWindow whose item clicks
 * come back to this activity's onClick, where the stored QQ, WeChat and phone values are read.
 */
package com.quatarex.jiutao.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Serves as the click listener for its own buttons and for the popup menu's items, and as the item
 * listener for the comment list.
 */
public class PersonDetail extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	ViewFlow imageFlow;
	TextView itemTitle;
	TextView itemPrice;
	TextView originalPriceView;
	TextView browseCountView;
	CircularImageView avatarView;
	TextView nicknameView;
	TextView placeView;
	TextView addTimeView;
	TextView contentView;
	TextView locationView;
	TextView distanceView;
	TextView periodView;
	private ImageButton backButton;
	private Button detailTab;
	Button moreButton;
	private ImageView commentButton;
	ImageView collectIcon;
	RelativeLayout bottomBar;
	LinearLayout actionBar;
	LinearLayout commentPanel;
	LinearLayout bottomLayout;
	AlbumMyListView commentList;
	EditText commentInput;
	private RelativeLayout moreMenuButton;
	private ImageView closeCommentView;
	private RelativeLayout sendLayout;
	CircleFlowIndicator flowIndicator = null;
	List<DetailCommentInfo> comments = new ArrayList<DetailCommentInfo>();
	DisplayImageOptions avatarOptions;
	GlobalProgressDialog progressDialog;
	DetailCommentAdapter commentAdapter;
	Gson gson = new Gson();

	SharePopupWindow moreMenu;

	/**
	 * The poster's contact values and author id are package-visible, and this class only reads
	 * them, in the more-menu logic of onClick; an empty or null value makes the matching menu item
	 * show an "empty" toast instead of copying or dialing.
	 */
	String wechatId;
	private String personPosition;
	/**
	 * Comment id of the comment being replied to; onItemClick sets it, and it is sent only while
	 * replyMode is 1.
	 */
	private String replyId;
	String userId;
	String qqNumber;
	String phoneNumber;

	Dialog deleteDialog;

	DisplayImageOptions thumbOptions;

	/**
	 * 0 posts a comment on the item itself and 1 replies to replyId; the comment button resets it
	 * to 0, and tapping someone else's comment sets it to 1.
	 */
	int replyMode = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the new configuration to the image flow so that it can react to the change.
		imageFlow.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate continues.
		setContentView(R.layout.fragment_thing_detail);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the confirm-delete dialog from a custom layout; the confirm listener receives this
	 * activity together with the comment id, post id and list position of the tapped row, and the
	 * dialog is kept in a field so that it stays reachable after this method returns.
	 */
	private void showDeleteCommentDialog(String c_id, final int position, final String p_id) {

		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View dialogView = inflater.inflate(R.layout.delete_dialog_view, null);
		deleteDialog = new AlertDialog.Builder(this).setView(dialogView)
				.create();

		deleteDialog.setCancelable(true);
		Button negativeButton = (Button) dialogView
				.findViewById(R.id.commentDialog_cancel);
		negativeButton.setText("取消");
		TextView dialogContent = (TextView) dialogView
				.findViewById(R.id.commentDialog_Content);
		dialogContent.setText("确认删除该评论吗？");
		TextView dialogTitle = (TextView) dialogView
				.findViewById(R.id.commentDialog_title);
		dialogTitle.setText("删除评论");
		Button positiveButton = (Button) dialogView
				.findViewById(R.id.commentDialog_btnOK);
		positiveButton.setText("确定");
		positiveButton
				.setOnClickListener(new PersonCommentDeleteListener(this, c_id,
						p_id, position));
		negativeButton.setOnClickListener(new DismissClickListener(this));
		deleteDialog.show();

	}

	/**
	 * The whole message, "拨打电话 " followed by the number, is shown in blue; the confirm button
	 * hands the number to CallClickListener, and the cancel button gets a NoOpClickListener.
	 */
	protected void showCallDialog(final String phoneNumber) {
		String phoneContent = "拨打电话 " + phoneNumber;
		Builder callDialogBuilder = null;
		SpannableStringBuilder builder = new SpannableStringBuilder(
				phoneContent);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
		// The span runs from index 0 to the full length, for example 16 characters for an 11-digit
		// number plus the five-character prefix, so it covers the entire message.
		builder.setSpan(blueSpan, 0, phoneContent.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		callDialogBuilder = new AlertDialog.Builder(this).setMessage(builder);
		callDialogBuilder.setPositiveButton("确定",
				new CallClickListener(this, phoneNumber));
		callDialogBuilder.setNegativeButton("取消", new NoOpClickListener(this));
		Dialog callDialog = callDialogBuilder.create();
		callDialog.show();
	}

	/**
	 * Looks up every view once; item clicks on the comment list are routed to onItemClick here,
	 * while the buttons get their listeners in initListeners.
	 */
	@Override
	protected void initViews() {
		imageFlow = (ViewFlow) findViewById(R.id.post_detail_imageFlow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.thingDetail_indicate);
		itemTitle = (TextView) findViewById(R.id.post_detail_title);
		itemPrice = (TextView) findViewById(R.id.post_detail_price);
		originalPriceView = (TextView) findViewById(R.id.detail_name);
		browseCountView = (TextView) findViewById(R.id.detail_time);
		avatarView = (CircularImageView) findViewById(R.id.unit_circular_avatar);
		nicknameView = (TextView) findViewById(R.id.detail_content);
		placeView = (TextView) findViewById(R.id.post_detail_likeCount);
		addTimeView = (TextView) findViewById(R.id.post_detail_commentCount);
		contentView = (TextView) findViewById(R.id.post_detail_viewCount);
		locationView = (TextView) findViewById(R.id.post_detail_location);
		distanceView = (TextView) findViewById(R.id.post_detail_phone);
		periodView = (TextView) findViewById(R.id.post_detail_wechat);
		commentButton = (ImageView) findViewById(R.id.comment_icon);
		collectIcon = (ImageView) findViewById(R.id.share_icon);
		moreMenuButton = (RelativeLayout) findViewById(R.id.moremenuButton);
		bottomBar = (RelativeLayout) findViewById(R.id.post_detail_bottomBar_rela);
		actionBar = (LinearLayout) findViewById(R.id.post_detail_actionBar);
		sendLayout = (RelativeLayout) findViewById(R.id.sendSlot);
		commentPanel = (LinearLayout) findViewById(R.id.post_detail_commentPanel);
		actionBar = (LinearLayout) findViewById(R.id.post_detail_actionBar);
		bottomLayout = (LinearLayout) findViewById(R.id.post_detail_bottomLayout);
		commentList = (AlbumMyListView) findViewById(R.id.post_detail_commentList);
		commentInput = (EditText) findViewById(R.id.post_detail_commentView);
		closeCommentView = (ImageView) findViewById(R.id.post_detail_closeComment);
		backButton = (ImageButton) findViewById(R.id.post_detail_backButton);
		detailTab = (Button) findViewById(R.id.title_text);
		moreButton = (Button) findViewById(R.id.more_share);
		commentList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// The bottom bar is hidden from the start, but its view is still used later as the anchor
		// for the more-menu popup.
		bottomBar.setVisibility(View.GONE);
		detailTab.setText("物品详情");
		moreButton.setText("");
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		thumbOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.user_default)
				.showImageOnFail(R.drawable.user_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		// Without this extra nothing is loaded and progressDialog stays null, which also stops the
		// send button from starting any comment task.
		personPosition = getIntent().getStringExtra("person_position");
		try {
			if (!TextUtils.isEmpty(personPosition)) {
				progressDialog = new GlobalProgressDialog(this, R.style.Dialog);
				if (!progressDialog.isShowing()
						&& progressDialog != null) {
					// The loading indicator is shown before the detail request is started.
					progressDialog.showLoading();
					ReleaseDetailTask task = new ReleaseDetailTask(
							this, personPosition);
					task.execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		moreMenuButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		closeCommentView.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_detail_backButton:
			finish();
			break;
		case R.id.moremenuButton:

			// Picks one of four popup configurations: the second constructor flag is true only
			// when wechatId is empty, and the third is false only when the logged-in uid equals
			// the author's userId, so a missing userId counts as someone else's post.
			if (!TextUtils.isEmpty(wechatId)) {
				if (TextUtils.isEmpty(userId)
						|| !userId.equals(MyApplication.prefs.getString("uid"))) {
					// 微信号不为空，非自己
					moreMenu = new SharePopupWindow(PersonDetail.this,
							this, true, false, true);
				} else {
					// 微信号不为空，帖子作者是自己
					moreMenu = new SharePopupWindow(PersonDetail.this,
							this, true, false, false);
				}
			} else {
				if (TextUtils.isEmpty(userId)
						|| !userId.equals(MyApplication.prefs.getString("uid"))) {
					// 微信号为空，非自己
					moreMenu = new SharePopupWindow(PersonDetail.this,
							this, true, true, true);
				} else {
					// 微信号为空，且帖子作者是自己
					moreMenu = new SharePopupWindow(PersonDetail.this,
							this, true, true, false);
				}
			}
			// The middle item, which leads to the call dialog, is shown only when a phone number
			// exists; its click handler checks the number again anyway.
			if (TextUtils.isEmpty(phoneNumber)) {
				moreMenu.setMiddleItemVisible(false);
			} else {
				moreMenu.setMiddleItemVisible(true);
			}
			// This activity is the popup's click listener, so the popup_share_item_* ids below arrive
			// through this same onClick.
			moreMenu.showAtLocation((View) findViewById(R.id.post_detail_bottomBar_rela),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.comment_icon:
			commentPanel.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);
			// The comment button comments on the item, so a reply picked earlier is dropped.
			commentInput.setHint(R.string.detail_comment_hint);
			replyMode = 0;
		
			break;
		case R.id.sendSlot:
			// If no detail was loaded, progressDialog was never created, and nothing is sent.
			try {
				// Both branches use progressDialog as a guard, so a tap while it is showing sends
				// nothing. For example, in replyMode 1 after tapping another user's comment, the
				// task gets personPosition plus that comment's c_id, while replyMode 0 sends an
				// empty reply id.
				if(replyMode == 0){
					if (progressDialog != null
							&& !progressDialog.isShowing()) {
						progressDialog.showLoading();
						PersonCommentTask commentTask = new PersonCommentTask(
								PersonDetail.this, personPosition, "");
						commentTask.execute("");
					}
				}
				if(replyMode == 1){
					if (progressDialog != null
							&& !progressDialog.isShowing()) {
						progressDialog.showLoading();
						PersonCommentTask commentTask = new PersonCommentTask(
								PersonDetail.this, personPosition, replyId);
						commentTask.execute("");
					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.post_detail_closeComment:
			commentPanel.setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);
			break;
			
			// sharePopupWindow里面的微信，QQ，电话点击事件
		case R.id.popup_share_item_bottom:
			// Each popup item first dismisses the menu and then acts only on a non-empty value;
			// otherwise it shows a two-second "empty" toast.
			moreMenu.dismiss();
			
			if (!TextUtils.isEmpty(qqNumber)) {
				// Replaces the clipboard text with the bare QQ number; the toast repeats the
				// number with a "copied" note on a second line.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(qqNumber);
				ToastUtil.showToast(
						getApplicationContext(),
						("QQ:" + qqNumber + "\r\n已复制到剪贴板"),
						2000);

			} else {
				ToastUtil.showToast(getApplicationContext(),
						"qq号码为空", 2000);
			}
			break;
		case R.id.popup_share_item_top:
			moreMenu.dismiss();
			if (!TextUtils.isEmpty(wechatId)) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(wechatId);
				ToastUtil.showToast(
						getApplicationContext(),
						"微信号:" + wechatId + "\r\n已复制到剪贴板",
						2000);
			} else {
				ToastUtil.showToast(getApplicationContext(),
						"微信号为空", 2000);
			}
			break;
		case R.id.popup_share_item_middle:
			moreMenu.dismiss();
			// A non-empty number only opens the confirmation dialog, and the call itself waits for
			// that dialog's confirm button.
			if (!TextUtils.isEmpty(phoneNumber)) {
				showCallDialog(phoneNumber);
			} else {
				ToastUtil.showToast(getApplicationContext(),
						"电话号码为空", 2000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is fetched through the adapter, so the position follows the adapter's indexing;
		// when no uid is stored, the tap has no further effect.
		DetailCommentInfo dci = (DetailCommentInfo)parent.getAdapter().getItem(position);
		//如果已经登录 回复或删除
		if(!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))){	
			//当前用户id 
			if(MyApplication.prefs.getString("uid").equals(dci.getUid())){
				// Deletion is offered only when the row has a comment id; without one, tapping
				// your own comment does nothing.
				if(!TextUtils.isEmpty(dci.getC_id())){
				   showDeleteCommentDialog(dci.getC_id(), position, personPosition);
			   }						
			}else{
				// Someone else's comment opens the panel at once, but the hint, replyId and
				// replyMode change only when the row has a comment id. For example, tapping
				// nickname "A" with c_id "12" shows "回复：A", and the next send replies to comment
				// 12.
				commentPanel.setVisibility(View.VISIBLE);
				actionBar.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(dci.getC_id())){
				commentInput.setHint("回复："+dci.getNickname());
				replyId = dci.getC_id();
				replyMode = 1;
				}
			}
		}
	}
}
