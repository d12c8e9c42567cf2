package com.quatarex.jiutao.fragment;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.activity.LookPhoto;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布: 图片预览的监听事件
 */
public class PhotoPreviewListener implements android.view.View.OnClickListener {
    private int position;

    final ReleaseFragment fragments;


    public PhotoPreviewListener(ReleaseFragment fragments, int position) {
        super();
        this.fragments = fragments;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (fragments.photoFiles != null) {
            for (File file : fragments.photoFiles) {
                arrayList.add(file.getAbsolutePath());
            }
            Intent intent = new Intent(fragments.getActivity(), LookPhoto.class);
            intent.putStringArrayListExtra("filesum", arrayList);
            intent.putExtra("position", position);
            fragments.startActivityForResult(intent, 1212);
        }
    }

}
