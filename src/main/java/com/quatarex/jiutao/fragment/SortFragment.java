/*
 * Category screen that inflates fragment_sort and finds its twenty row layouts. It registers
 * itself as their single click listener, and a click opens a search screen. Row 1 opens
 * EditSearchActivity; every other row opens SearchActivity with an AppConfig type code under
 * SORT_POSITION_KEY. Some rows share a code: rows 2 and 8 send typeFind, 3 and 17 typeTwelve, 4
 * and 12 typeThirteen, and 5 and 6 typeHome. onCreateView must find the rows before it sets the
 * listeners.
 */
package com.quatarex.jiutao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseFragment;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.EditSearchActivity;
import com.quatarex.jiutao.activity.SearchActivity;

/**
 * 分类界面
 *
 */
public class SortFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One field per row of the layout, each filled by initViews and read by setClickListeners.
     */
    private LinearLayout sortRow1, sortRow2, sortRow3, sortRow4, sortRow5,
            sortRow6, sortRow7, sortRow8, sortRow9, sortRow10, sortRow11,
            sortRow12, sortRow13, sortRow14, sortRow15, sortRow16, sortRow17,
            sortRow18, sortRow19, sortRow20;

    /**
     * Empty; onCreateView calls it last, after the views and listeners are in place.
     */
    protected void initData() {
    }

    /**
     * Each sort_rowN id must exist in fragment_sort. A missing id leaves its field null, and
     * setClickListeners would then throw a NullPointerException.
     */
    protected void initViews(View view) {
        this.sortRow1 = (LinearLayout) view.findViewById(R.id.sort_row1);
        this.sortRow2 = (LinearLayout) view.findViewById(R.id.sort_row2);
        this.sortRow3 = (LinearLayout) view.findViewById(R.id.sort_row3);
        this.sortRow4 = (LinearLayout) view.findViewById(R.id.sort_row4);
        this.sortRow5 = (LinearLayout) view.findViewById(R.id.sort_row5);
        this.sortRow6 = (LinearLayout) view.findViewById(R.id.sort_row6);
        this.sortRow7 = (LinearLayout) view.findViewById(R.id.sort_row7);
        this.sortRow8 = (LinearLayout) view.findViewById(R.id.sort_row8);
        this.sortRow9 = (LinearLayout) view.findViewById(R.id.sort_row9);
        this.sortRow10 = (LinearLayout) view.findViewById(R.id.sort_row10);
        this.sortRow11 = (LinearLayout) view.findViewById(R.id.sort_row11);
        this.sortRow12 = (LinearLayout) view.findViewById(R.id.sort_row12);
        this.sortRow13 = (LinearLayout) view.findViewById(R.id.sort_row13);
        this.sortRow14 = (LinearLayout) view.findViewById(R.id.sort_row14);
        this.sortRow15 = (LinearLayout) view.findViewById(R.id.sort_row15);
        this.sortRow16 = (LinearLayout) view.findViewById(R.id.sort_row16);
        this.sortRow17 = (LinearLayout) view.findViewById(R.id.sort_row17);
        this.sortRow18 = (LinearLayout) view.findViewById(R.id.sort_row18);
        this.sortRow19 = (LinearLayout) view.findViewById(R.id.sort_row19);
        this.sortRow20 = (LinearLayout) view.findViewById(R.id.sort_row20);

    }

    /**
     * Every row gets the same listener, this fragment, so onClick tells rows apart only by view
     * id.
     */
    protected void setClickListeners() {
        this.sortRow1.setOnClickListener(this);
        this.sortRow2.setOnClickListener(this);
        this.sortRow3.setOnClickListener(this);
        this.sortRow4.setOnClickListener(this);
        this.sortRow5.setOnClickListener(this);
        this.sortRow6.setOnClickListener(this);
        this.sortRow7.setOnClickListener(this);
        this.sortRow8.setOnClickListener(this);
        this.sortRow9.setOnClickListener(this);
        this.sortRow10.setOnClickListener(this);
        this.sortRow11.setOnClickListener(this);
        this.sortRow12.setOnClickListener(this);
        this.sortRow13.setOnClickListener(this);
        this.sortRow14.setOnClickListener(this);
        this.sortRow15.setOnClickListener(this);
        this.sortRow16.setOnClickListener(this);
        this.sortRow17.setOnClickListener(this);
        this.sortRow18.setOnClickListener(this);
        this.sortRow19.setOnClickListener(this);
        this.sortRow20.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {
            // Row 1 alone opens the free-text search screen and sends no type code.
            case R.id.sort_row1:
                intent = new Intent(getActivity(), EditSearchActivity.class);
                startActivity(intent);
                break;
            // SearchActivity receives the category under SORT_POSITION_KEY; row 8 sends this same
            // typeFind code.
            case R.id.sort_row2:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeFind);
                startActivity(intent);
                break;
            // Row 17 sends this same typeTwelve code.
            case R.id.sort_row3:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeTwelve);
                startActivity(intent);
                break;
            // Row 12 sends this same typeThirteen code.
            case R.id.sort_row4:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeThirteen);
                startActivity(intent);
                break;
            // Rows 5 and 6 both send typeHome, so they open the same category.
            case R.id.sort_row5:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeHome);
                startActivity(intent);
                break;
            case R.id.sort_row6:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeHome);
                startActivity(intent);
                break;
            // typeRelease is sent only by row 7.
            case R.id.sort_row7:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeRelease);
                startActivity(intent);
                break;
            case R.id.sort_row8:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeFind);
                startActivity(intent);
                break;
            // typeMy is sent only by row 9.
            case R.id.sort_row9:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeMy);
                startActivity(intent);
                break;
            // typeSort is sent only by row 10.
            case R.id.sort_row10:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeSort);
                startActivity(intent);
                break;
            // Rows 11 and 13 to 16 each send their own code, from typeSeven through typeEleven,
            // skipping none of these rows.
            case R.id.sort_row11:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeSeven);
                startActivity(intent);
                break;
            case R.id.sort_row12:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeThirteen);
                startActivity(intent);
                break;
            case R.id.sort_row13:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeEight);
                startActivity(intent);
                break;
            case R.id.sort_row14:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeNine);
                startActivity(intent);
                break;
            case R.id.sort_row15:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeTen);
                startActivity(intent);
                break;
            case R.id.sort_row16:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeEleven);
                startActivity(intent);
                break;
            case R.id.sort_row17:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeTwelve);
                startActivity(intent);
                break;
            // Row 18 sends typeFourteen and no other row does.
            case R.id.sort_row18:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeFourteen);
                startActivity(intent);
                break;
            // Row 20 is listed before row 19; the order of case labels has no effect, since each
            // matches one distinct id and a duplicate label would not compile.
            case R.id.sort_row20:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeFortyNine);
                startActivity(intent);
                break;
            // Row 19 sends typeFifteen, the last distinct code in the switch.
            case R.id.sort_row19:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(AppConfig.SORT_POSITION_KEY, AppConfig.typeFifteen);
                startActivity(intent);
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here too would add it twice.
        View contentView = inflater.inflate(R.layout.fragment_sort, container,
                false);
        // initViews must run first: setClickListeners dereferences the row fields it fills.
        initViews(contentView);
        setClickListeners();
        initData();
        return contentView;
    }
}
