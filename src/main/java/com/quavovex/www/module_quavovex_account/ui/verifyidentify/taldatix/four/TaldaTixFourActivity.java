package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.BitmapUtil;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.model.PassPortInfoBean;
import com.quavovex.www.module_quavovex_account.model.PostAllParamBackBean;
import com.quavovex.www.module_quavovex_account.ui.verify.VerifyUtils;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServiceContract;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServicePresenter;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.InfoConfirmActivity;
import taldatix.four.callbacks.PassportFourFinishCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.frank.www.base_library.cryptutils.Md5Utils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FileUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: KYC身份验证
 */
public class TaldaTixFourActivity extends RxBaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadToMyServiceContract.View {

    public Button btn_back;
    public Button btn_submit;
    public ImageView iv_card;
    public RelativeLayout rl_back;
    public TextView title;
    private ProgressDialog dialog;
    private GT3GeetestManagerV2 mGT3GeetestManagerV2;
    private Gson gson = new Gson();
    private long systemTime;
    private UpLoadToMyServicePresenter upLoadToMyServicePresenter;
    private String desPath;
    private boolean verifyStatus = true;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;


    private PassPortInfoBean passPortInfoBean;
    private boolean isCn;
    private String countryCode;
    private String identity;
    private String real_name;
    private String real_name_id;
    private String birthday;
    private int id_type;
    private Handler mHandler;

    public View exampleView;


    private File file;
    private boolean isCaptureMode = false;
    private String frontImgPath;
    private boolean isTakePhoto;

    private SingleChoiceDialog mSingleChoiceDialog;
    private String countryName;
    private String identity_frond_side;
    private String identity_other_side;

    private Dialog mKycDialog;
    private String latest_photo;
    private String sign;
    private int ocrReqTimes = 0;   //ocr请求次数

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_passport_four;
    }


    /**
     * The TakePhoto instance is wrapped by the permission proxy, so capture and gallery calls
     * first go through invoke(), which checks permissions. It is created once and reused.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;

    }

    @Override
    public void bindView() {
        super.bindView();
        btn_submit = (Button) v(R.id.btn_submit);
        btn_back = (Button) v(R.id.btn_back);
        iv_card = (ImageView) v(R.id.iv_card);
        rl_back = (RelativeLayout) v(R.id.rl_back);
        title = (TextView) v(R.id.title);
        exampleView = v(R.id.exampleView);
        TextView head_title_tv = (TextView) v(R.id.head_title_tv);
        head_title_tv.setText(getResources().getString(R.string.account_identity_authentication));
    }

    @Override
    public void takeSuccess(TResult result) {
        // In camera mode the original path is replaced with the file handed to the camera in the
        // dialog, so the upload reads the image from the file that was prepared there.
        if (isCaptureMode) {
            result.getImage().setOriginalPath(file.getAbsolutePath());
            isCaptureMode = false;
        }
        pushPhoto(result);
    }

    private void pushPhoto(TResult result) {
        dialog.show();

        // The picture is compressed only on the non-CN liveness path; the CN path and the path
        // without liveness upload the original image file.
        if (isCn || !FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
            desPath = result.getImage().getOriginalPath();
        } else {
            desPath = BitmapUtil.compressBitmap(result.getImage().getOriginalPath());

        }
        int roundingRadius = (int) getResources().getDimension(R.dimen.space_2dp);
        Glide.with(mContext).load(desPath)
                .transform(new RoundedCorners(roundingRadius)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_card);

        // The upload starts right after the photo is picked: first a storage key is fetched, and
        // getServiceKeySuccess then uploads the file to desPath.
        getData();
    }

    private void getData() {
        upLoadToMyServicePresenter.getServiceKey();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void initData() {
        // Created here so that the capture and gallery calls in the dialogs can use the field
        // directly.
        getTakePhoto();
        passPortInfoBean = getIntent().getParcelableExtra("param");
        // With no flag in the intent the CN flow is the default.
        isCn = getIntent().getBooleanExtra("is_cn", true);
        countryName = getIntent().getStringExtra("countryName");
        countryCode = getIntent().getStringExtra("countryCode");
        identity_frond_side = getIntent().getStringExtra("identity_frond_side");
        identity_other_side = getIntent().getStringExtra("identity_other_side");
        id_type = getIntent().getIntExtra("id_type", 0);
        frontImgPath = getIntent().getStringExtra("imgPath");
        isTakePhoto = getIntent().getBooleanExtra("isTakePhoto", false);
        upLoadToMyServicePresenter = new UpLoadToMyServicePresenter(this);
        systemTime = System.currentTimeMillis();
        dialog = new ProgressDialog(mContext);
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(mContext, new PassportFourFinishCallback(this));
        }

    }


    @Override
    public void initToolBar() {
        rl_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        iv_card.setOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle(R.color.bg_tertiary);
        if (isCn) {
            title.setText(R.string.verify_passport_hold_title_cn);
            btn_submit.setText(getString(R.string.verify_submit));
            VerifyUtils.showStep(this, R.drawable.ic_steps4);
        } else {
            title.setText(R.string.Upload_a_recent_photo_of_yourself);
            btn_submit.setText(getString(R.string.verify_btn_next));
            if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                VerifyUtils.showStep(this, R.drawable.ic_steps3);
            } else {
                VerifyUtils.showStep(this, R.drawable.ic_steps4);
            }
        }
        // Picks the sample image for the handheld photo: type 2 shows a passport, type 3 a driving
        // licence, and 1 or any other value an ID card.
        int type = passPortInfoBean.getCardTypeInt();
        if (type == 1) {
            iv_card.setImageResource(R.mipmap.pic_idcard_handheld);
        } else if (type == 2) {
            iv_card.setImageResource(R.mipmap.pic_passport_handheld);
        } else if (type == 3) {
            iv_card.setImageResource(R.mipmap.pic_driverlicense_handheld);
        } else {
            iv_card.setImageResource(R.mipmap.pic_idcard_handheld);
        }
        exampleView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexTradeService().showKycGuideFragment(this, type, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.rl_back == v.getId()) {
            finish();
        } else if (R.id.btn_submit == v.getId()) {
            if (isCn) {
                submitContent();
            } else {
                // With liveness on, the non-CN path saves the images and runs OCR instead of
                // posting the whole form.
                if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                    kycSaveCom();
                } else {
                    submitContent();
                }
            }
        } else if (R.id.btn_back == v.getId()) {
            finish();
        } else if (R.id.iv_card == v.getId()) {
            if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                showKYCDialog();
            } else {
                showSingleChoiceDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private SingleChoiceDialogBean getSingleChoiceDialogBean() {
        ArrayList<String> dataSet = new ArrayList<>();
        dataSet.add(getString(R.string.person_center_pic_photo));
        dataSet.add(getString(R.string.person_center_pic_pic));
        return new SingleChoiceDialogBean(0, dataSet, -1);
    }

    private void showSingleChoiceDialog() {
        if (mSingleChoiceDialog == null) {
            mSingleChoiceDialog = new SingleChoiceDialog(this);
            mSingleChoiceDialog.setSingleChoiceDialogBean(getSingleChoiceDialogBean());
            mSingleChoiceDialog.setOnSingleChoiceItemClickListener((position, id) -> {
                mSingleChoiceDialog.dismiss();
                if (id == 0) {
                    File f = new File(FileUtils.getExternalFilesDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    file = f;

                    Uri uri = Uri.fromFile(file);
                    takePhoto.onPickFromCapture(uri);
                    isCaptureMode = true;
                } else if (1 == id) {
                    selectPicture();
                }
            });
        }
        mSingleChoiceDialog.show();
    }

    private void showKYCDialog() {
        mKycDialog = DialogUtils.showConfirmDialog(this, getResources().getString(R.string.Please_make_sure_the_uploaded_image_meets_the_following_criteria), getResources().getString(R.string.the_following_criteria), v -> {
            mKycDialog.dismiss();
            // The timestamped name in the temp folder gives each capture its own file; the folder
            // is created first because the camera cannot write into a folder that does not exist.
            File f = new File(FileUtils.getExternalFilesDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            file = f;
            Uri uri = Uri.fromFile(file);
            takePhoto.onPickFromCapture(uri);
            isCaptureMode = true;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void selectPicture() {
        takePhoto.onPickFromGallery();
    }


    private void toVerifyDone(boolean sucess) {
        Intent intent = new Intent(this, VerifyDoneActivity.class);
        if (sucess) {
            intent.putExtra("param", "sucess");
        } else {
            intent.putExtra("param", "fail");
        }
        startActivity(intent);
    }


    /**
     * verifyStatus is true by default, so the first submit starts the captcha flow; when that flow
     * finishes it calls submitContentUnverified, which clears the flag and reaches the else
     * branch. Without a captcha manager the flow is skipped and the form is posted at once.
     */
    private void submitContent() {
        if (mGT3GeetestManagerV2 == null) {
            verifyStatus = false;
        }
        if (verifyStatus) {
            mGT3GeetestManagerV2.startFlow();
        } else {
            // Set back to true before posting so the next tap on submit goes through the captcha
            // again.
            verifyStatus = true;
            Map<String, Object> params = new HashMap<>();
            params.put("first_name", passPortInfoBean.getFirstName());
            params.put("real_name", passPortInfoBean.getSecondName());
            params.put("identity", passPortInfoBean.getIdentity());
            params.put("country", passPortInfoBean.getCountry());
            params.put("identity_frond_side", passPortInfoBean.getIdentity_frond_side());
            params.put("identity_other_side", passPortInfoBean.getIdentity_other_side());
            params.put("identity_in_hand", passPortInfoBean.getIdentity_in_hand());
            params.put("type", passPortInfoBean.getCardType());
            // Captcha result fields are added only when the captcha manager exists, that is, when
            // the GeeTest switch was on in initData.
            if (mGT3GeetestManagerV2 != null) {
                mGT3GeetestManagerV2.addGtParam(params);
            }
            dialog.show();
            upLoadToMyServicePresenter.postAllParamToService(params);
        }
    }


    @Override
    public void getServiceKeySuccess(OSSKeyBean ossKeyBean) {
        // The object key is built from an MD5 of the user ID plus the time the screen was opened,
        // cut to its first 15 characters. systemTime is set once in initData, so every upload from
        // this screen uses the same key and a new photo replaces the older one under that name.
        String picName = "kycdata/quavovex" + Md5Utils.md5(AccountManager.getInstance().getAccountUserID() + systemTime).substring(0, 15) + ".jpg";
        // latest_photo is sent by kycSaveCom; it stays null until an upload has got its key, so
        // pressing next before a photo was taken sends no photo.
        latest_photo = picName;
        if (passPortInfoBean != null) {
            passPortInfoBean.setIdentity_in_hand(picName);
        }
        ossKeyBean.getResult().setObjectKey(picName);
        ossKeyBean.getResult().setFilePath(desPath);
        upLoadToMyServicePresenter.upLoadPicToService(ossKeyBean);
    }

    @Override
    public void getServiceKeyFailed() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadPicSuc(String objectKey) {
        // Submit is enabled only after an upload has succeeded; on every failure path the progress
        // dialog is only dismissed.
        btn_submit.setEnabled(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadPicFailed(Exception clientException, String serviceException) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void callBackPostAllParamSuccess(String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null response closes the screen without showing any result page.
        if (result == null) {
            finish();
            return;
        }
        PostAllParamBackBean postAllParamBackBean = gson.fromJson(result, PostAllParamBackBean.class);
        // An error in the response opens the fail page and closes this screen; on success the
        // success page opens and this screen stays in the back stack.
        if (postAllParamBackBean.getError() != null) {
            toVerifyDone(false);
            finish();
        } else {
            toVerifyDone(true);
        }
    }

    @Override
    public void callBackPostAllParamFailed() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Errors from the picker's result handling are dropped so the base class still
            // receives the result.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // The request is kept only when it is waiting for a permission answer, so
        // onRequestPermissionsResult can resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the picker state so a capture in progress can be resumed after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.changeDialogLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.onDestroy();
        }
    }

    /**
     * Called once the captcha flow has finished: submits without starting it again.
     */
    public Unit submitContentUnverified() {
        // Clearing the flag first makes submitContent post the form instead of restarting the
        // captcha; the flag is set back to true there. Returns null because the Kotlin callback
        // expects a Unit result and ignores it.
        verifyStatus = false;
        submitContent();
        return null;
    }


    private void kycSaveCom() {
        showpProgressDialog();
        // The non-CN liveness path: the country, both ID image keys, the uploaded photo key and
        // the ID type are saved first, then the OCR data is polled with the returned sign.
        addDisposable(RxHttp.kycSaveCom(countryCode, identity_frond_side, latest_photo, identity_other_side, id_type)
                .doOnNext(jsonObject -> {
                    MyLog.debug("kycSaveCom==jsonObject="+jsonObject);
                    if (jsonObject != null) {
                        JSONObject json = new JSONObject(jsonObject.toString());
                        JSONArray result = json.optJSONArray("result");
                        // The sign is read from result[0].result.sign; it is needed to ask for the
                        // OCR data, so an empty sign stops the flow with a server error message.
                        if (result != null && result.length() != 0) {
                            JSONObject resultObject = result.optJSONObject(0);
                            JSONObject result1 = resultObject.optJSONObject("result");
                            sign = result1.optString("sign");
                            if (!TextUtils.isEmpty(sign)) {
                                kycGetOcrInfo();
                                return;
                            }
                        }
                    }
                    dismisspProgressDialog();
                    ToastUtils.showShort(NetErrorManager.INSTANCE.getErrorMsg(jsonObject));

                })
                .doOnError(throwable -> {
                    dismisspProgressDialog();
                    ToastUtils.showShort(getString(R.string.toast_server_busy));
                    MyLog.debug("kycSaveCom==e="+throwable);
                })
                .subscribe());
    }


    /**
     * 获取 OCR识别证件的信息
     */
    private void kycGetOcrInfo() {
        // One Handler is created lazily and reused for all polling retries.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        addDisposable(RxHttp.kycGetOcrInfo(sign)
                .doOnNext(jsonObject -> {
                    // Counted before the response is checked, so every answer, including error
                    // answers, uses up one of the 10 polls.
                    ocrReqTimes++;
                    if (jsonObject != null) {
                        JSONObject json = new JSONObject(jsonObject.toString());
                        JSONArray result = json.optJSONArray("result");
                        if (result != null && result.length() != 0) {
                            JSONObject resultObject = result.optJSONObject(0);
                            JSONObject result1 = resultObject.optJSONObject("result");
                            int code = result1.optInt("code", -1);
                            if (0 == code) {
                                JSONObject data = result1.optJSONObject("data");
                                // Only a code of 0 with a non-empty real_name_id counts as
                                // success; code 0 without data or without real_name_id falls
                                // through to the failure toast below.
                                if (data != null) {
                                    real_name_id = data.optString("real_name_id");
                                    real_name = data.optString("real_name");
                                    identity = data.optString("identity");
                                    birthday = data.optString("birthday");
                                    if (!TextUtils.isEmpty(real_name_id)) {
                                        dismisspProgressDialog();
                                        forwardInfoConfirm();
                                        return;
                                    }
                                }
                            } else if (1 == code && ocrReqTimes < 10) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        kycGetOcrInfo();
                                    }
                                }, 2000L);
                                return;
                            }
                        }
                    }
                    dismisspProgressDialog();
                    // Reset the counter only after the limit is reached, so a later attempt gets a
                    // fresh set of 10 polls; a failure before the limit keeps the count.
                    if (ocrReqTimes >= 10) {
                        ocrReqTimes = 0;
                    }
                    String failMsg = NetErrorManager.INSTANCE.getErrorMsg(jsonObject);
                    if (TextUtils.isEmpty(failMsg)) {
                        // When the server gave no message, the text for error code 4003 is shown
                        // instead.
                        ToastUtils.showShort(NetErrorManager.INSTANCE.getErrMsg("4003", ""));
                    } else {
                        ToastUtils.showShort(failMsg);
                    }

                })
                .doOnError(throwable -> {
                    dismisspProgressDialog();
                    ToastUtils.showShort(getString(R.string.toast_server_busy));
                })
                .subscribe());

    }

    /**
     * 跳转Info_Confirm页面
     */
    private void forwardInfoConfirm() {
        Intent intent = new Intent(this, InfoConfirmActivity.class);
        intent.putExtra("real_name_id", real_name_id);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryName", countryName);

        intent.putExtra("real_name", real_name);
        intent.putExtra("identity", identity);
        intent.putExtra("birthday", birthday);
        intent.putExtra("imgPath", frontImgPath);
        // real_name_id is put twice with the same value; the second put just overwrites the first.
        intent.putExtra("real_name_id", real_name_id);
        intent.putExtra("isTakePhoto", isTakePhoto);
        startActivity(intent);
    }
}
