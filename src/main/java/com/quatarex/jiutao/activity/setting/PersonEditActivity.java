/*
 * Lets the user edit the QQ number, mobile phone and payment address on their profile. initData
 * fills the form from the JSON profile cached in preferences under "personinfo", falling back to
 * separately stored values. Pressing the right title button shows a progress dialog and starts
 * PersonEditSaveTask. That task reads the edit fields directly, posts them, and then either
 * finishes this screen or shows an error toast.
 */
package com.quatarex.jiutao.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.PersonInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

public class PersonEditActivity extends BaseActivity implements OnClickListener {

	private ImageButton backButton;
	private Button titleButton, saveButton;
	private CircularImageView avatarView;
	private TextView nicknameView;
	private EditText nameEdit, birthdayEdit;

	/**
	 * These are package-private because PersonEditSaveTask reads these fields and dismisses the
	 * dialog from outside this class.
	 */
	EditText qqEdit, mobileEdit, addressEdit;
	GlobalProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_person_edit);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.backImageButton);
		titleButton = (Button) findViewById(R.id.titleButton);
		saveButton = (Button) findViewById(R.id.right_button);

		nicknameView = (TextView) findViewById(R.id.nicknameView);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		birthdayEdit = (EditText) findViewById(R.id.birthdayEdit);
		qqEdit = (EditText) findViewById(R.id.qqEdit);
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);

		avatarView = (CircularImageView) findViewById(R.id.avatarView);		
		
	}

	@Override
	protected void initData() {
		titleButton.setText("个人资料编辑");
		saveButton.setText("完成");
		// The default avatar stands in while loading, for an empty URL and on failure; loaded
		// images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default_avatar)
				.showImageForEmptyUri(R.drawable.user_default_avatar)
				.showImageOnFail(R.drawable.user_default_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		progressDialog = new GlobalProgressDialog(
				PersonEditActivity.this, R.style.ProgressDialogStyle_Blue);
		Gson gson = new Gson();
		// Nothing is filled unless a cached profile exists; the fallback keys below are consulted
		// only inside this branch.
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("personinfo"))) {
			PersonInfo p = gson.fromJson(MyApplication.prefs.getString("personinfo"),
					PersonInfo.class);
			if (!TextUtils.isEmpty(p.getImg_url())) {
				MyApplication.imageLoader.displayImage(p.getImg_url(),
						avatarView, options);
			}
			if (!TextUtils.isEmpty(p.getNickname())) {
				nicknameView.setText(p.getNickname());
			}
			// Each field prefers the profile value and otherwise uses the key PersonEditSaveTask
			// writes after a successful save, so a value saved here shows again even when the
			// cached profile lacks it.
			if (!TextUtils.isEmpty(p.getMobiephone())) {
				mobileEdit.setText(p.getMobiephone());
			}
			else if (!TextUtils.isEmpty(MyApplication.prefs.getString("mobiephone"))) {
				mobileEdit.setText(MyApplication.prefs.getString("mobiephone"));
			}
			if(!TextUtils.isEmpty(p.getQq())){
				qqEdit.setText(p.getQq());
			}
			else if (!TextUtils.isEmpty(MyApplication.prefs.getString("qq"))) {
				qqEdit.setText(MyApplication.prefs.getString("qq"));
			}
			if (!TextUtils.isEmpty(p.getPay_address())) {
				addressEdit.setText(p.getPay_address());
			}
			else if (!TextUtils.isEmpty(MyApplication.prefs.getString("pay_address"))) {
				addressEdit.setText(MyApplication.prefs.getString("pay_address"));
			}
		}

	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backImageButton:
			finish();
			break;
		case R.id.right_button:
			try {
				// The showing dialog doubles as a busy flag: while one save is running a second
				// tap starts nothing, and the task dismisses the dialog when it ends.
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showModifying();
					// The string argument is not read by the task.
					new PersonEditSaveTask(PersonEditActivity.this).execute("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
