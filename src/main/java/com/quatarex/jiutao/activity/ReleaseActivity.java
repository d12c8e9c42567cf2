/*
 * Collects a second-hand listing and starts its upload: photos, category, condition, trade mode,
 * period, prices and contact fields, then one UploadImageTask per photo when publish passes its
 * checks. Photos live in the static SelectedPhotos.photos list, which the album, camera and
 * preview screens also change, and onActivityResult handles each returning screen by request code
 * (0 album, 1 camera, 2 category, 1212 preview), capping photos at nine and toggling the add
 * button. All choice dialogs reuse one layout and are kept in the dialog field. initViews must run
 * before initData and initListeners, because both use the views it finds. waitingResult and
 * restartFlag decide whether onRestart posts message 2 to the handler, which empties the
 * uploaded-URL lists.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.SmallImageUrl;
import com.quatarex.jiutao.model.SortlistInfo;
import com.quatarex.jiutao.photo.util.ActivityHelper;
import com.quatarex.jiutao.photo.util.ActivityStack;
import com.quatarex.jiutao.photo.util.PhotoItem;
import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.utils.BitmapUtils;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.StorageUtils;
import com.quatarex.jiutao.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用来发布处理二手物品信息
 *
 */
public class ReleaseActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener{
    private LinearLayout photoLayout;
    private LinearLayout sortLayout;
    private TextView sortNameText;
    List<ImageUrl> imageUrls=new ArrayList<ImageUrl>();
    List<SmallImageUrl> smallImageUrls=new ArrayList<SmallImageUrl>();
    private LinearLayout deliveryLayout;
    private  LinearLayout conditionLayout;
    TextView conditionText;
    private LinearLayout tradeModeLayout;
    TextView tradeModeText;
    private LinearLayout priceLayout;
    private LinearLayout contactLayout;
    private LinearLayout periodLayout;
    private LinearLayout phoneLayout;
    Button publishButton;
    EditText titleEdit;
    EditText transferPriceEdit;
    EditText originalPriceEdit;
    EditText descriptionEdit;
    List<File> imageFiles=new ArrayList<File>();
    private ImageView addImageView;
    TextView priceLabel;
    LinearLayout tradeTypeLayout;
    LinearLayout tradeLayout;
    LinearLayout popupLayout;
    /**
     * The nine preview slots iv_1 to iv_9, added in layout order in initViews; slot i gets a
     * PhotoPreviewListener built with the same index i.
     */
    List<ImageView> imageViews=new ArrayList<ImageView>();
    private DisplayImageOptions options;
    SortlistInfo sortInfo;
    View rootView;
    private ImageButton backButton;
    private Button submitButton;
    /**
     * The most recently shown choice dialog. Each show method replaces it, so onItemClick can only
     * dismiss the latest one.
     */
    Dialog dialog;
    GlobalProgressDialog  progressDialog;
    EditText startPriceEdit,increaseEdit,phoneEdit,qqEdit,payAddressEdit;
    private Button rightButton;
    /**
     * Label for the second trade-mode button. The publish check compares tradeModeText against the
     * same 竞拍 literal, so both must stay in step.
     */
    private String auctionLabel="竞拍";
    private  GridView albumGrid;
    PopupWindow popupWindow=null;
    ImageGridAdapter gridAdapter;
    /**
     * Empties the publish URL lists; ReleaseHandler's message 2 runs it, then empties
     * AppConfig.uploadedImageUrls/uploadedThumbnailUrls.
     */
    ReleaseCleaner cleaner=new ReleaseCleaner(this);
    /**
     * While true, a failed photo upload makes UploadImageTask upload every photo once more.
     */
    boolean ready=true;
    /**
     * While true, onRestart does not post message 2, so the uploaded-URL lists survive the return.
     * openSortList and the category result set it; openCamera and a camera result that saved a
     * file clear it.
     */
    private boolean waitingResult=false;
    boolean isFirstLoad=true;
    /**
     * Bound to this activity; onRestart sends it message 2.
     */
    Handler handler=new ReleaseHandler(this);

    // 定位相关
    private LocationClient locationClient;
    /**
     * High-accuracy mode and gcj02 coordinates; initLocation passes both to the shared location
     * client.
     */
    private LocationMode tempMode = LocationMode.Hight_Accuracy;
    private String coordType = "gcj02";
    public BDLocation  location;
    /**
     * Deletes a file, or a directory with everything under it, depth first. A path that is neither
     * a file nor a directory, such as one that does not exist, is left alone.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles returns null when the directory cannot be listed; in that case, and for an
            // empty directory, only the directory itself is deleted.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
                // Children are deleted first because File.delete fails on a directory that still
                // has entries. Return values are not checked, so anything that cannot be deleted
                // stays without notice.
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Offers two ways to add a photo: the first button opens the photo picker, the second takes a
     * picture.
     */
    private void showImageChoiceDialog() {
        LayoutInflater inflater=LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        View view=inflater.inflate(R.layout.dialog_and_button, null);
        // Built on this activity rather than the application context used for inflating, because
        // an AlertDialog needs an activity window to show in.
        dialog=new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(true);
        Button firstButton=(Button)view.findViewById(R.id.first_choice_button);
        Button secondButton=(Button)view.findViewById(R.id.second_choice_button);
        firstButton.setOnClickListener(new PhotoOpenClickListener(this));
        secondButton.setOnClickListener(new TakePhotoListener(this));
        dialog.show();
    }

    /**
     * Asks whether the item is new (全新) or used (非全新). Each listener receives its own button, so
     * the choice is handled by the listener and not here.
     */
    private void showUsageDialog() {
        LayoutInflater inflater=LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        View view=inflater.inflate(R.layout.dialog_and_button, null);
        dialog=new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(true);
        TextView title=(TextView)view.findViewById(R.id.dialog_title);
        title.setText("使用情况");
        Button firstButton=(Button)view.findViewById(R.id.first_choice_button);
        firstButton.setText("全新");
        Button secondButton=(Button)view.findViewById(R.id.second_choice_button);
        secondButton.setText("非全新");
        firstButton.setOnClickListener(new UseStatusPickListener(this,firstButton));
        secondButton.setOnClickListener(new UseStatusChoiceListener(this, secondButton));
        dialog.show();
    }

    /**
     * Four-way choice of trade mode: sale, auction label, exchange and free gift. The publish
     * checks later read the resulting tradeModeText.
     */
    private void showTradeModeDialog() {
        LayoutInflater inflater=LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        View view=inflater.inflate(R.layout.dialog_and_button, null);
        dialog=new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(true);
        TextView title=(TextView)view.findViewById(R.id.dialog_title);
        title.setText("交易方式");
        Button firstButton=(Button)view.findViewById(R.id.first_choice_button);
        Button secondButton=(Button)view.findViewById(R.id.second_choice_button);
        Button thirdButton=(Button)view.findViewById(R.id.third_choice_button);
        Button fourthButton=(Button)view.findViewById(R.id.fourth_choice_button);
        LinearLayout choiceLayoutThird=(LinearLayout)view.findViewById(R.id.choice_layout_third);
        LinearLayout choiceLayoutFourth=(LinearLayout)view.findViewById(R.id.trade_layout);
        // These extra rows of the shared layout are made visible so all four choices appear.
        choiceLayoutThird.setVisibility(View.VISIBLE);
        choiceLayoutFourth.setVisibility(View.VISIBLE);
        thirdButton.setText("交换");
        firstButton.setText("出售");
        fourthButton.setText("免费赠送");
        fourthButton.setVisibility(View.VISIBLE);
        secondButton.setText(auctionLabel);
        secondButton.setVisibility(View.VISIBLE);
        firstButton.setOnClickListener(new AuctionModeListener(this, firstButton));
        secondButton.setOnClickListener(new FixedPriceModeListener(this, secondButton));
        thirdButton.setOnClickListener(new PayTypeResetListener(this,thirdButton));
        fourthButton.setOnClickListener(new PayTypeClearListener(this,fourthButton));
        dialog.show();
    }
    /**
     * Offers a listing period of 7, 15 or 30 days, one listener per button.
     */
    private void showPeriodDialog() {
        LayoutInflater inflater=LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        View view=inflater.inflate(R.layout.dialog_and_button, null);
        dialog=new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(true);
        TextView title=(TextView)view.findViewById(R.id.dialog_title);
        title.setText("发布周期");
        Button firstButton=(Button)view.findViewById(R.id.first_choice_button);
        firstButton.setText("7天");
        Button secondButton=(Button)view.findViewById(R.id.second_choice_button);
        secondButton.setText("15天");
        Button thirdButton=(Button)view.findViewById(R.id.third_choice_button);
        LinearLayout choiceLayoutThird=(LinearLayout)view.findViewById(R.id.choice_layout_third);
        choiceLayoutThird.setVisibility(View.VISIBLE);
        thirdButton.setText("30天");
        thirdButton.setVisibility(View.VISIBLE);
        firstButton.setOnClickListener(new FirstChoiceClickListener(this,firstButton));
        secondButton.setOnClickListener(new SecondChoiceClickListener(this,secondButton));
        thirdButton.setOnClickListener(new ThirdChoiceClickListener(this,thirdButton));
        dialog.show();
    }
    /**
     * Request code 2 comes back to case 2 of onActivityResult. The flag is set so the restart
     * after the category screen does not clear the uploaded-URL lists.
     */
    private void openSortList() {
        Intent sortListIntent=new Intent(this,SortListActivity.class);
        startActivityForResult(sortListIntent, 2);
        waitingResult=true;
    }
    /**
     * Needs locationClient to be set first; initListeners assigns it just before calling this.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(coordType);// 设置坐标类型
        int span=5000;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
        // Asks for address details as well as coordinates in each location result.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.init(this);
        // Decoded again on every creation into a static field shared by all instances.
        defaultBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.default_icon);
        // Registered so the back key handler in onKeyDown finishes it along with the other listed
        // activities.
        ActivityStack.activities.add(this);
        rootView = getLayoutInflater().inflate(R.layout.activity_release, null);
        setContentView(rootView);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initViews() {
        addImageView=(ImageView)findViewById(R.id.add_image_view);
        imageViews.add((ImageView)findViewById(R.id.iv_1));
        imageViews.add((ImageView)findViewById(R.id.iv_2));
        imageViews.add((ImageView)findViewById(R.id.iv_3));
        imageViews.add((ImageView)findViewById(R.id.iv_4));
        imageViews.add((ImageView)findViewById(R.id.iv_5));
        imageViews.add((ImageView)findViewById(R.id.iv_6));
        imageViews.add((ImageView)findViewById(R.id.iv_7));
        imageViews.add((ImageView)findViewById(R.id.iv_8));
        imageViews.add((ImageView)findViewById(R.id.iv_9));
        // Each slot gets its own index so a tap opens the preview at that position.
        for(int i=0;i<imageViews.size();i++){
            imageViews.get(i).setOnClickListener(new PhotoPreviewListener(this,i));
        }
        photoLayout=(LinearLayout)findViewById(R.id.photo_layout);
        sortLayout=(LinearLayout)findViewById(R.id.sort_layout);
        deliveryLayout=(LinearLayout)findViewById(R.id.deliver_layout);
        conditionLayout=(LinearLayout)findViewById(R.id.condition_layout);
        tradeModeLayout=(LinearLayout)findViewById(R.id.trade_mode_layout);
        priceLayout=(LinearLayout)findViewById(R.id.trade_price_layout);
        contactLayout=(LinearLayout)findViewById(R.id.contact_layout);
        phoneLayout=(LinearLayout)findViewById(R.id.phone_layout);
        periodLayout=(LinearLayout)findViewById(R.id.period_layout);
        publishButton=(Button)findViewById(R.id.publish_button);
        sortNameText=(TextView)findViewById(R.id.sort_name_text);
        conditionText=(TextView)findViewById(R.id.condition_text);
        tradeModeText=(TextView)findViewById(R.id.trade_mode_text);
        payAddressEdit=(EditText)findViewById(R.id.pay_address_edit);
        phoneEdit=(EditText)findViewById(R.id.phone_edit);
        qqEdit=(EditText)findViewById(R.id.qq_edit);
        titleEdit=(EditText)findViewById(R.id.trade_title_edit);
        transferPriceEdit=(EditText)findViewById(R.id.transfer_price_edit);
        originalPriceEdit=(EditText)findViewById(R.id.original_price_edit);
        descriptionEdit=(EditText)findViewById(R.id.trade_description_edit);
        priceLabel=(TextView)findViewById(R.id.price_label);
        backButton=(ImageButton)findViewById(R.id.backButton);
        submitButton=(Button)findViewById(R.id.submit_button);
        rightButton=(Button)findViewById(R.id.right_button);
        tradeTypeLayout=(LinearLayout)findViewById(R.id.trade_type_layout);
        tradeLayout=(LinearLayout)findViewById(R.id.trade_layout);
        startPriceEdit=(EditText)findViewById(R.id.start_price_edit);
        increaseEdit=(EditText)findViewById(R.id.increase_range_edit);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        submitButton.setText("发布");
        rightButton.setText("");
        try {
            // Clears the app's images folder left from earlier sessions; any failure is printed
            // and ignored so setup continues.
            deleteRecursive(new File(AppConfig.appDirectory+ "/images/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_big_icon_default)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_big_icon_default)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_big_icon_default)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 设置是否考虑JPEG图片EXIF参数（旋转，翻转）
                .build();
        try {
            // Pre-fills QQ, pay address and phone from saved prefs. Each field is set only when
            // its saved value is non-empty, and any exception skips the remaining fields.
            if(!TextUtils.isEmpty(MyApplication.prefs.getString("qq"))){
                qqEdit.setText(MyApplication.prefs.getString("qq"));
            }
            if(!TextUtils.isEmpty(MyApplication.prefs.getString("pay_address"))){
                payAddressEdit.setText(MyApplication.prefs.getString("pay_address"));
            }
            if(!TextUtils.isEmpty(MyApplication.prefs.getString("mobiephone"))){
                phoneEdit.setText(MyApplication.prefs.getString("mobiephone"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog=new GlobalProgressDialog(this, R.style.MyDialog);
        initPopupWindow();
        // Restores the category picked in an earlier session, so a returning user sees it without
        // opening the list.
        sortInfo=(SortlistInfo)MyApplication.prefs.getObject("SortListInfo");
        if(sortInfo!=null){
            sortNameText.setText(sortInfo.getName());
        }
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);
        conditionLayout.setOnClickListener(this);
        tradeModeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        qqEdit.setOnFocusChangeListener(new EmptyFocusListener(this));
        // 定位初始化
        // The location client comes from MyApplication and is shared, so the options set in
        // initLocation apply to that shared client.
        locationClient = MyApplication.getInstance().locationClient;
        initLocation();
    }

    /**
     * Builds the full-width photo-source popup with its three buttons and sets up the album grid
     * beneath it.
     */
    public void initPopupWindow() {
        //设置popupWindow窗体基本信息。
        popupWindow = new PopupWindow(this);
        View popupView=this.getLayoutInflater().inflate(R.layout.popup_browse_mode, null);
        popupLayout=(LinearLayout)popupView.findViewById(R.id.popup_layout);
        popupWindow.setWidth(LayoutParams.FILL_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        RelativeLayout backgroundLayout=(RelativeLayout)popupView.findViewById(R.id.popupwindow_rl);
        Button cameraButton=(Button)popupView.findViewById(R.id.popup_return);
        Button albumButton=(Button)popupView.findViewById(R.id.popup_update);
        Button cancelButton=(Button)popupView.findViewById(R.id.popup_newest);
        backgroundLayout.setOnClickListener(new PopupCloseClickListener(this));
        cameraButton.setOnClickListener(new CameraOpenClickListener(this));
        albumButton.setOnClickListener(new AlbumOpenClickListener(this));
        cancelButton.setOnClickListener(new PopupDismissClickListener(this));
        // Both lists are created empty when missing, so the uploads and ReleaseHandler work on a
        // list instead of null.
        if(AppConfig.uploadedImageUrls==null){
            AppConfig.uploadedImageUrls=new ArrayList<>();
            AppConfig.uploadedThumbnailUrls=new ArrayList<>();
        }
        albumGrid=(GridView)findViewById(R.id.img_album_gridview);
        albumGrid .setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter=new ImageGridAdapter(this,this);
        // Refreshed before it is attached, so the grid starts with whatever SelectedPhotos already
        // holds.
        gridAdapter.refresh();
        albumGrid.setAdapter(gridAdapter);
        albumGrid.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Request code 1 returns to case 1 of onActivityResult. Clearing waitingResult lets the
     * following restart post message 2 unless restartFlag is set.
     */
    public void openCamera() {
        Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);//使用android.provider.MediaStore.ACTION_IMAGE_CAPTURE启动系统相机
        startActivityForResult(imageCaptureIntent, 1);//调用系统相机
        waitingResult = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {//相册返回的数据
                if (StorageUtils.isExternalStorageAvailable()) {
                    // The paths chosen in PhotoActivity join the photos the grid shows, up to nine
                    // in all.
                    for(String image:AppConfig.selectedImagePaths){
                        // Paths beyond the ninth photo are skipped silently. For example, with 7
                        // held and 4 chosen, the first 2 are added and the last 2 dropped.
                        if(SelectedPhotos.photos.size()<9){
                            PhotoItem item=new PhotoItem();
                            item.setImagePath(image);
                            // The original path also serves as the thumbnail path, and a scaled
                            // bitmap is loaded for the grid and the upload.
                            item.setThumbnailPath(image);
                            item.setBitmap(BitmapUtils.loadScaledBitmap(this, image));
                            SelectedPhotos.photos.add(item);
                        }
                    }
                }
                else {
                    Toast.makeText(MyApplication.getInstance().getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1://相机返回的数据
                try {
                    // A camera result is kept only while fewer than nine photos are selected and
                    // the result is RESULT_OK. Any exception is printed and ignored.
                    if(SelectedPhotos.photos.size()<9&&resultCode==Activity.RESULT_OK){

                        // For example, currentTimeMillis 1234 gives the file name 1234.JPEG.
                        String timeStamp = String.valueOf(System.currentTimeMillis());//取得时间戳，时间戳的目的在于给每个照片取一个独一无二的名称
                        // The "data" extra of ACTION_IMAGE_CAPTURE is the small bitmap the camera
                        // returns when no output file was requested. TakePhotoListener asks for
                        // faceImage.jpg instead, so the photo is read from there.
                        Bitmap picture = data==null||data.getExtras()==null?null:(Bitmap) data.getExtras().get("data");	//获取摄像头返回的数据，并保存到Bitmap对象中
                        if(picture==null){
                            picture=BitmapUtils.loadScaledBitmap(this, new File(Environment.getExternalStorageDirectory(), "faceImage.jpg").getPath());
                        }
                        if(picture==null){
                            // This break leaves the switch, so nothing is added, but the
                            // add-button update and the super call still run.
                            break;
                        }
                        // The saved copy's path becomes the photo's image path, which publish
                        // later hands to UploadImageTask.
                        String url=BitmapUtils.saveBitmap(picture,(new StringBuilder(String.valueOf(timeStamp))).append(".JPEG").toString());
                        PhotoItem item=new PhotoItem();
                        item.setImagePath(url);
                        item.setThumbnailPath(url);
                        item.setBitmap(picture);
                        SelectedPhotos.photos.add(item);
                        // waitingResult is cleared only when saveBitmap returned a non-empty path.
                        if(!TextUtils.isEmpty(url)){
                            waitingResult = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // The category is read back from prefs rather than from the result intent, and
                // resultCode is ignored. The label changes only when the stored entry has a
                // non-empty id.
                sortInfo=(SortlistInfo)MyApplication.prefs.getObject("SortListInfo");
                if(sortInfo!=null&&!TextUtils.isEmpty(sortInfo.getId())){
                    sortNameText.setText(sortInfo.getName());
                }
                waitingResult = true;
                break;
            case 1212:
                // Only LookPhoto's delete hands back a "position"; leaving it otherwise returns at
                // once, skipping the add-button refresh and the super call.
                int position = data==null?-1:data.getIntExtra("position", -1);
                if(-1!=position){
                    // LookPhoto was opened on the grid's photos, so the same index is removed there.
                    SelectedPhotos.photos.remove(position);
                    gridAdapter.refresh();
                } else {
                    return;
                }
                break;
        }
        // At most nine photos are taken, so the add button is hidden once nine are held and shown
        // again when one is removed. A 1212 result without a position returns early and skips this.
        if (SelectedPhotos.photos.size() >= 9) {
            addImageView.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.add_image_view:
                showImageChoiceDialog();
                break;
            case R.id.sort_layout:
                openSortList();
                break;
            case R.id.condition_layout:
                showUsageDialog();
                break;
            case R.id.trade_mode_layout:
                showTradeModeDialog();
                break;
            case R.id.period_layout:
                showPeriodDialog();
                break;
            case R.id.publish_button:
                publishButton. setFocusable(false);
                // With no selected photos, publish stops here with a toast.
                if(SelectedPhotos.photos.toString().equals("[]")||SelectedPhotos.photos.size()==0||SelectedPhotos.photos==null){
                    ToastUtil.showToast(this, "亲 请选张图片再发布吧！", 2000);
                    return;
                }
                if(TextUtils.isEmpty(titleEdit.getText().toString())){
                    ToastUtil.showToast(this, "标题不能为空", 2000);
                    return;
                }else if(tradeModeText.getText().equals("竞拍")){
                    if(TextUtils.isEmpty(startPriceEdit.getText().toString())){
                        ToastUtil.showToast(this, "竞价不能为空", 2000);
                        return;
                    }else if(TextUtils.isEmpty(increaseEdit.getText().toString())){
                        ToastUtil.showToast(this, "加价幅度不能为空", 2000);
                        return;
                    }
                }else if(tradeModeText.getText().toString().equals("交换")||tradeModeText.getText().toString().equals("免费赠送")){
                    transferPriceEdit.setText("");
                    originalPriceEdit.setText("");
                }else if(TextUtils.isEmpty(transferPriceEdit.getText().toString())){
                    ToastUtil.showToast(this, "转让价不能为空", 2000);
                    return;
                }else if(TextUtils.isEmpty(originalPriceEdit.getText().toString())){
                    ToastUtil.showToast(this, "原价不能为空", 2000);
                    return;
                }
                if(TextUtils.isEmpty(descriptionEdit.getText().toString())){
                    ToastUtil.showToast(this, "商品描述不能为空", 2000);
                    return;
                }
                if(TextUtils.isEmpty(qqEdit.getText().toString())){
                    ToastUtil.showToast(this, "为方便他人与你联系或交易，qq号不能为空", 2000);
                    return;
                }
                // The phone number is optional; only a non-empty value is checked with
                // isPhoneNumber.
                if(TextUtils.isEmpty(phoneEdit.getText().toString())){
                    phoneEdit.setText("");
                }else if(!StorageUtils.isPhoneNumber(phoneEdit.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "你输入的手机号码不正确。" , 2000);
                    return;
                }
                publishButton. setFocusable(false);
                locationClient.start();
                locationClient.stop();
                try {
                    // Uploads start only while the progress dialog is not showing, so a second tap
                    // during publishing does not start a second round. The dialog is made
                    // non-cancelable.
                    if (!progressDialog.isShowing()&& progressDialog!=null) {
                        progressDialog.showPublishing();
                        progressDialog.setCancelable(false);
                        // A new round of uploads fills the URL lists from empty.
                        AppConfig.uploadedImageUrls.clear();
                        AppConfig.uploadedThumbnailUrls.clear();
                        // One UploadImageTask runs per selected photo, each given that photo's
                        // saved path and bitmap.
                        for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                            new UploadImageTask(this,
                                    SelectedPhotos.photos.get(i).getImagePath(),
                                    SelectedPhotos.photos.get(i).getBitmap())
                                    .execute("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's items are expected to be strings; any other item type throws
        // ClassCastException here.
        String listItem = (String) parent.getAdapter().getItem(position);
        sortNameText.setText(listItem);
        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every activity in ActivityStack, including this one, which onCreate
        // registered. Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i <ActivityStack.activities.size(); i++) {
                if (null != ActivityStack.activities.get(i)) {
                    ActivityStack.activities.get(i).finish();
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    @Override
    protected void onRestart() {
        // Message 2 is posted only when no category pick is pending and restartFlag is still 0.
        if(ReleaseActivity.restartFlag ==0&&!waitingResult){
            handler.sendEmptyMessage(2);
        }
        // Reset on every restart, so a non-zero flag suppresses message 2 for one restart only.
        ReleaseActivity.restartFlag = 0;
        // SelectedPhotos may have changed on other screens, so the grid reloads it on every
        // return.
        gridAdapter.refresh();
        super.onRestart();
    }
    @Override
    public void onDestroy() {
        // Clears the gallery and selected path lists so a later release screen starts with
        // neither.
        AppConfig.galleryImagePaths.clear();
        AppConfig.selectedImagePaths.clear();
        super.onDestroy();
    }
    @Override
    public void onStop() {
        // 退出时停止定位
        locationClient.stop();
        super.onStop();
    }
    /**
     * Read and reset to 0 in onRestart; while non-zero it keeps that restart from posting message
     * 2.
     */
    static int restartFlag=0;
    /**
     * Default icon decoded in onCreate, kept static so other classes can read it without this
     * instance.
     */
    public static Bitmap defaultBitmap;
}
