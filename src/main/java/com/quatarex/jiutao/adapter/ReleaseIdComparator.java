/*
 * Orders releases by their string ids parsed as integers, with the highest first, for use with
 * NewsAdapter.
 */
package com.quatarex.jiutao.adapter;

import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.Comparator;

class ReleaseIdComparator implements Comparator {
    final NewsAdapter adapter;

    ReleaseIdComparator(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareId((ReleaseInfo)a, (ReleaseInfo)b);
    }

    /**
     * For ids "12" and "7", compare(12, 7) returns 7 - 12 = -5, so 12 sorts first; a non-numeric
     * or null id throws NumberFormatException.
     */
    public int compareId(ReleaseInfo a, ReleaseInfo b) {
        // ids are numeric; higher ids sort first
        return Integer.parseInt(b.getId()) - Integer.parseInt(a.getId());
    }
}
