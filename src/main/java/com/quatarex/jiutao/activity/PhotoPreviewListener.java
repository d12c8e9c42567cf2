package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewListener implements OnClickListener {

	final ReleaseActivity activity;
	private int position;

	public PhotoPreviewListener(ReleaseActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> files = new ArrayList<String>();
		if (activity.imageFiles != null) {
			for (File file : activity.imageFiles)
				files.add(file.getAbsolutePath());
			Intent intent = new Intent(activity, LookPhoto.class);
			intent.putStringArrayListExtra("filesum", files);
			intent.putExtra("position", position);
			activity.startActivityForResult(intent, 1212);
		}
	}
}
