package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

class BiddingCommentListType2 extends TypeToken<List<DetailCommentInfo>> {
    final BiddingCommentTask2 task;

    BiddingCommentListType2(BiddingCommentTask2 task) {
        this.task = task;
    }
}
