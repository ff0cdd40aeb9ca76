package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.three;

import ai.advance.liveness.manager.LiveAuthManager;
import ai.advance.sdk.global.iqa.lib.GlobalIQAResult;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.utils.BitmapUtil;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.PressImageUtil;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.PassPortInfoBean;
import com.quavovex.www.module_quavovex_account.ui.verify.VerifyUtils;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServiceContract;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServicePresenter;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four.KycAliveDetectorActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four.TaldaTixFourActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.frank.www.base_library.cryptutils.Md5Utils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FileUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TaldaTixThreeActivity extends RxBaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadToMyServiceContract.View {


    public Button btn_next_three;
    public Button btn_back;

    public ImageView iv_card;
    public RelativeLayout rl_back;
    public TextView title;

    public View exampleView;

    private int id_type;
    private boolean isCn;
    private String countryName;
    private String countryCode;
    private PassPortInfoBean passPortInfoBean;
    private Dialog mKycDialog;
    private ProgressDialog dialog;

    private UpLoadToMyServicePresenter upLoadToMyServicePresenter;

    private long systemTime;
    /**
     * key对应的val
     */
    private String desPath;
    private String identity_frond_side;
    private String identity_other_side;
    // 正面图片路径
    private String frontImgPath;
    private boolean isTakePhoto;

    private View system_accepted_text;
    private View choose_card_group;

    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private File file;
    private SingleChoiceDialog mSingleChoiceDialog;

    public final String fileName = "quavovex/";
    public final String KEEP_FILE_NAME = fileName + "passport_hold.jpg";

    @Override
    public void bindView() {
        super.bindView();
        btn_next_three = (Button) v(R.id.btn_next_three);
        btn_back = (Button) v(R.id.btn_back);
        iv_card = (ImageView) v(R.id.iv_card);
        rl_back = (RelativeLayout) v(R.id.rl_back);
        title = (TextView) v(R.id.title);
        exampleView = v(R.id.exampleView);
        TextView textVie = (TextView) v(R.id.head_title_tv);
        textVie.setText(getResources().getString(R.string.account_identity_authentication));
        system_accepted_text = v(R.id.system_accepted_text);
        choose_card_group = v(R.id.choose_card_group);

        system_accepted_text.setVisibility(View.GONE);
        choose_card_group.setVisibility(View.GONE);

        radioButton1 = (RadioButton) v(R.id.radioButton1);
        radioButton2 = (RadioButton) v(R.id.radioButton2);
        radioButton3 = (RadioButton) v(R.id.radioButton3);
        showDefaultPic();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_passport_three;
    }

    /**
     * This lazily builds a TakePhoto proxy that routes permission checks through invoke(). Later
     * calls return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void initData() {
        // TakePhoto must exist before any result or permission callback arrives. onActivityResult
        // and onSaveInstanceState go through getTakePhoto, but the dialog handlers use the field
        // directly.
        getTakePhoto(); //必须初始化，拍照无法回调
        passPortInfoBean = getIntent().getParcelableExtra("param");
        isCn = getIntent().getBooleanExtra("is_cn", true);
        countryCode = getIntent().getStringExtra("countryCode");
        countryName = getIntent().getStringExtra("countryName");
        // If the extra is missing, id_type keeps its field default of 0.
        id_type = getIntent().getIntExtra("id_type", id_type);
        identity_frond_side = getIntent().getStringExtra("identity_frond_side");
        frontImgPath = getIntent().getStringExtra("imgPath");
        isTakePhoto = getIntent().getBooleanExtra("isTakePhoto", false);
        upLoadToMyServicePresenter = new UpLoadToMyServicePresenter(this);
        systemTime = System.currentTimeMillis();
        dialog = new ProgressDialog(mContext);
    }


    @Override
    public void initToolBar() {
        rl_back.setOnClickListener(this);
        btn_next_three.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        iv_card.setOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle(R.color.bg_tertiary);
        // passPortInfoBean must come from the "param" extra. A missing extra causes a failure
        // here.
        int cardType = passPortInfoBean.getCardTypeInt();
        exampleView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexTradeService().showKycGuideFragment(this, cardType, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        switch (cardType) {
            case 1: // 身份证
                iv_card.setImageResource(R.mipmap.pic_idcard_reverse);
                break;
            case 2: // 护照
                iv_card.setImageResource(R.mipmap.pic_passport_reverse);
                break;
            case 3: // 驾驶证
                iv_card.setImageResource(R.mipmap.pic_driverlicense_reverse);
                break;
            default:
                iv_card.setImageResource(R.mipmap.pic_idcard_reverse);
        }
        if (isCn) { //是否是中国验证
            title.setText(R.string.verify_passport_back_title_cn);
            VerifyUtils.showStep(this, R.drawable.ic_steps3);
        } else {
            title.setText(R.string.verify_passport_back_title);
            //Liveness 检测开关
            if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                VerifyUtils.showStep(this, R.drawable.ic_steps2);
                system_accepted_text.setVisibility(View.VISIBLE);
                choose_card_group.setVisibility(View.VISIBLE);

                // The radio buttons map id_type 1, 3 and 2 to buttons 1, 2 and 3 in that order.
                // This is not in numeric order.
                radioButton1.setChecked(1 == id_type);
                radioButton2.setChecked(3 == id_type);
                radioButton3.setChecked(2 == id_type);
            } else {
                VerifyUtils.showStep(this, R.drawable.ic_steps3);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.rl_back == v.getId()) {
            finish();
        } else if (R.id.btn_next_three == v.getId()) { // 下一步
            // The domestic flow goes to live detection only after the camera permission check
            // passes, and it passes only the bean. The overseas flow forwards all collected extras
            // to step four.
            if (isCn) {
                if (!PermissionUtils.INSTANCE.camera(this, 4097)) {
                    ToastUtils.showShort("没有使用相机的权限，请在权限管理中开启");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                KycAliveDetectorActivity.Companion.start(mContext, passPortInfoBean);
            } else {
                Intent intent = new Intent(this, TaldaTixFourActivity.class);
                intent.putExtra("param", passPortInfoBean);
                intent.putExtra("is_cn", isCn);
                intent.putExtra("id_type", id_type);
                intent.putExtra("countryName", countryName);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("identity_frond_side", identity_frond_side);
                intent.putExtra("identity_other_side", identity_other_side);
                intent.putExtra("imgPath", frontImgPath);
                intent.putExtra("isTakePhoto", isTakePhoto);
                startActivity(intent);
            }
        } else if (R.id.btn_back == v.getId()) {
            finish();
        } else if (R.id.iv_card == v.getId()) {
            if (!isCn && FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                showKYCDialog();
            } else {
                showSingleChoiceDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交图片到自己服务器
     */
    private void getData() {
        upLoadToMyServicePresenter.getServiceKey();
    }


    private void showKYCDialog() {
        mKycDialog = DialogUtils.showConfirmDialog(
                this,
                getResources().getString(R.string.Please_make_sure_the_uploaded_image_meets_the_following_criteria),
                getResources().getString(R.string.the_following_criteria),
                v -> {
                    mKycDialog.dismiss();
                    LiveAuthManager.startGlobalIQAActivity(this, countryCode, id_type, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    private void showDefaultPic() {
        iv_card.setImageResource(isCn ? R.drawable.ic_cn_id_pic_opposite : R.drawable.ic_passport_oppositte);
    }

    /**
     * When the permission check returns WAIT, the pending call is kept so that
     * onRequestPermissionsResult can replay it through handlePermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10002 is treated as the return from the overseas IQA capture started in
        // showKYCDialog; every other code is passed to TakePhoto, which only handles its own
        // capture and gallery results.
        if (10002 == requestCode) { //海外
            showOverseasKYCResult();
        } else {
            // Exceptions thrown by TakePhoto here are swallowed, so a bad result leaves the screen
            // unchanged instead of crashing. super still runs afterwards.
            try {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            } catch (Exception ignore) {
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 海外的身份证识别认证
     */
    private void showOverseasKYCResult() {
        if (GlobalIQAResult.isSuccess()) {
            Bitmap bitmap = GlobalIQAResult.getBitmap();
            GlobalIQAResult.getTransactionId();
            String takeType = GlobalIQAResult.getPictureType();
            // A picture type of "takePhoto" marks the image as a camera shot. Any other type
            // leaves the value received from the intent unchanged.
            if ("takePhoto".equals(takeType)) {
                isTakePhoto = true;
            }
            // With a null bitmap nothing is saved or uploaded, even though the result reported
            // success.
            if (bitmap != null) {
                desPath = BitmapUtil.saveBitmap(bitmap);
                pushPhoto(null);
            }
        } else {
            GlobalIQAResult.getErrorCode();
            GlobalIQAResult.getErrorMsg();
            GlobalIQAResult.getTransactionId();
            ToastUtils.showShort(getString(R.string.The_resolution_of_the_picture_is_too_low));
        }
    }


    @Override
    public void getServiceKeySuccess(OSSKeyBean result) {
        // The object key is "kycdata/quavovex", then the first 15 hex characters of md5(userId +
        // systemTime), then ".jpg". systemTime is fixed in initData, so every upload from this
        // screen instance reuses one key and a retry replaces the earlier object.
        String oss_key = "kycdata/" + "quavovex" + Md5Utils.md5(AccountManager.getInstance().getAccountUserID() + systemTime).substring(0, 15) + ".jpg";
        // The same key is stored in the field passed to the next step and in the bean, so both
        // refer to the uploaded back-side image.
        identity_other_side = oss_key;
        if (null != passPortInfoBean) {
            passPortInfoBean.setIdentity_other_side(identity_other_side);
        }
        // The upload reads desPath at this moment. desPath must therefore already point to the
        // saved file before getData runs.
        result.getResult().setObjectKey(identity_other_side);
        result.getResult().setFilePath(desPath);
        upLoadToMyServicePresenter.upLoadPicToService(result);
    }

    /**
     * The next button is enabled only here, after a successful upload.
     */
    @Override
    public void uploadPicSuc(String key) {
        btn_next_three.setEnabled(true);
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadPicFailed(Exception failed, String message) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    @Override
    public void callBackPostAllParamSuccess(String result) {
    }

    @Override
    public void callBackPostAllParamFailed() {
    }

    @Override
    public void getServiceKeyFailed() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    //将拍摄到的图片保存
    private void pushPhoto(TResult result) {
        // The progress dialog is shown before the branch. On the domestic path with a null result,
        // the method returns while the dialog stays visible.
        dialog.show();
        int cornersRadius = (int) getResources().getDimension(R.dimen.space_2dp);
        // This condition must match the iv_card click branch. Only the non-IQA path receives a
        // TResult; the IQA path has already saved the image into desPath.
        if (isCn || !FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
            if (result == null) {
                return;
            }
            // The image is compressed only by size, with a 2 MB limit (2048 * 1024 bytes); pixel
            // compression is disabled. The raw original is kept, and the output is written to a
            // fixed file that each new pick overwrites.
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(2048 * 1024)
                    .enableReserveRaw(true)
                    .enablePixelCompress(false)
                    .create();
            PressImageUtil pressImageUtil = new PressImageUtil(mContext, config);
            desPath = FileUtils.getExternalFilesDir() + File.separator + KEEP_FILE_NAME;
            pressImageUtil.compress(result.getImage().getOriginalPath(), desPath, new PressImageUtil.CompressListener() {
                @Override
                public void onCompressSuccess(String savePath) {
                    // The cache is skipped in memory and on disk because desPath is the same file
                    // on every pick. A cached load would otherwise show the previous image.
                    Glide.with(mContext)
                            .load(desPath)
                            .transform(new RoundedCorners(cornersRadius))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(iv_card);
                    getData();
                }

                // A failed compression does not dismiss the progress dialog and does not start an
                // upload.
                @Override
                public void onCompressFailed(String imgPath, String msg) {
                }
            });
        } else {
            Glide.with(mContext)
                    .load(desPath)
                    .transform(new RoundedCorners(cornersRadius))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_card);
            getData();
        }
    }

    private void showSingleChoiceDialog() {
        // The dialog and its listener are created once and reused on later clicks.
        if (null == mSingleChoiceDialog) {
            mSingleChoiceDialog = new SingleChoiceDialog(this);
            mSingleChoiceDialog.setSingleChoiceDialogBean(getSingleChoiceDialogBean());
            mSingleChoiceDialog.setOnSingleChoiceItemClickListener((position, which) -> {
                mSingleChoiceDialog.dismiss();
                if (0 == which) { // 拍照
                    // The capture target is a timestamped file under temp/. It is kept in a field
                    // because takeSuccess replaces the result's original path with this file after
                    // a capture.
                    file = new File(FileUtils.getExternalFilesDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();//创建父级文件路径
                    }
                    Uri uri = Uri.fromFile(file);
                    takePhoto.onPickFromCapture(uri);
                    // This flag is set after the capture starts and cleared in takeSuccess. If a
                    // capture is cancelled or fails, the flag stays set, and a later gallery pick
                    // would also be rewritten to the old capture file.
                    isCaptureMode = true;
                } else if (1 == which) { // 选择照片
                    selectPicture();
                }
            });
        }
        mSingleChoiceDialog.show();
    }

    private SingleChoiceDialogBean getSingleChoiceDialogBean() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.person_center_pic_photo));
        list.add(getString(R.string.person_center_pic_pic));
        // The item indexes match the click handler: 0 is the camera and 1 is the gallery. -1
        // leaves nothing preselected.
        return new SingleChoiceDialogBean(0, list, -1);
    }

    private void selectPicture() {
        takePhoto.onPickFromGallery();
    }

    private boolean isCaptureMode = false;

    @Override
    public void takeSuccess(TResult result) {
        if (isCaptureMode) {
            result.getImage().setOriginalPath(file.getAbsolutePath());
            isCaptureMode = false;
        }
        pushPhoto(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto state is saved before super so that a pending capture can be restored after
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
