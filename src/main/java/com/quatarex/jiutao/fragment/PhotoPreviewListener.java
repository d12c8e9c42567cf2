/*
 * Opens LookPhoto to preview the photos attached in a ReleaseFragment, starting at the clicked
 * thumbnail's position.
 */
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

    final ReleaseFragment fragment;


    public PhotoPreviewListener(ReleaseFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (fragment.photoFiles != null) {
            for (File file : fragment.photoFiles) {
                arrayList.add(file.getAbsolutePath());
            }
            Intent intent = new Intent(fragment.getActivity(), LookPhoto.class);
            intent.putStringArrayListExtra("filesum", arrayList);
            intent.putExtra("position", position);
            // Request code 1212 lets the fragment recognise this result. When photoFiles is null,
            // the click does nothing.
            fragment.startActivityForResult(intent, 1212);
        }
    }

}
