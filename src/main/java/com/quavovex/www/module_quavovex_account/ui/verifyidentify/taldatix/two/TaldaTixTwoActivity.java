package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.two;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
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
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.three.TaldaTixThreeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.frank.www.base_library.cryptutils.Md5Utils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FileUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.JsonObject;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaldaTixTwoActivity extends RxBaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadToMyServiceContract.View {

    private Button btn_next_two;
    private Button btn_back;
    private ImageView iv_card;
    private RelativeLayout rl_back;
    private TextView title, desc_text, system_accepted_text;
    private RadioGroup choose_card_group;
    private PassPortInfoBean passPortInfoBean;
    private boolean isCn;
    private View desc1_text;
    private Dialog mKycDialog;
    private SingleChoiceDialog mSingleChoiceDialog;
    private boolean isCaptureMode;
    private UpLoadToMyServicePresenter upLoadToMyServicePresenter;
    private String identity_frond_side;
    private long systemTime;

    /**
     * 认证所需拍照对象
     */
    private TakePhoto takePhoto;
    /**
     * 指定权限请求回调 接口
     */
    private InvokeParam invokeParam;
    private View exampleView;
    private String desPath;
    /**
     * 选中的证件类型，-1 表示尚未选择
     */
    private int id_type = -1;
    private String countryCode;//国家码
    private ProgressDialog dialog;
    private boolean isTakePhoto;
    private File file;
    public final String fileName = "quavovex/";
    public final String KEEP_FILE_NAME = fileName + "passport_cover.jpg";
    private String countryName;

    /**
     * 下一步
     */
    private void forwardNext() {
        Intent intent = new Intent(this, TaldaTixThreeActivity.class);
        intent.putExtra("id_type", id_type);
        intent.putExtra("param", passPortInfoBean);
        intent.putExtra("is_cn", isCn);
        intent.putExtra("countryName", countryName);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("identity_frond_side", identity_frond_side);
        intent.putExtra("imgPath", desPath);
        intent.putExtra("isTakePhoto", isTakePhoto);
        startActivity(intent);
    }

    /**
     * 选择照片
     */
    private void choosePic() {
        // Overseas users with the liveness switch on must pick a document type first, since
        // id_type is passed to the IQA page; everyone else gets the camera/gallery chooser.
        if (!isCn && FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
            if (id_type < 0) {
                ToastUtils.showShort(getString(R.string.Please_select_a_valid_document));
                return;
            }
            showKYCDialog();
        } else {
            showSingleChoiceDialog();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_passport_two;
    }

    @Override
    public void bindView() {
        super.bindView();
        btn_next_two = (Button) v(R.id.btn_next_two);
        btn_back = (Button) v(R.id.btn_back);
        iv_card = (ImageView) v(R.id.iv_card);
        rl_back = (RelativeLayout) v(R.id.rl_back);
        title = (TextView) v(R.id.title);
        desc_text = (TextView) v(R.id.desc_text);
        system_accepted_text = (TextView) v(R.id.system_accepted_text);
        choose_card_group = (RadioGroup) v(R.id.choose_card_group);
        desc1_text = v(R.id.desc1_text);
        exampleView = v(R.id.exampleView);
        TextView head_title_tv = (TextView) v(R.id.head_title_tv);
        head_title_tv.setText(getResources().getString(R.string.account_identity_authentication));
    }

    @Override
    public void initData() {
        getTakePhoto();
        passPortInfoBean = getIntent().getParcelableExtra("param");
        isCn = getIntent().getBooleanExtra("is_cn", true);
        countryCode = getIntent().getStringExtra("countryCode");
        countryName = getIntent().getStringExtra("countryName");
        upLoadToMyServicePresenter = new UpLoadToMyServicePresenter(this);
        systemTime = System.currentTimeMillis();
        dialog = new ProgressDialog(mContext);

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
        rl_back.setOnClickListener(this);
        btn_next_two.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        iv_card.setOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        showViewInfo();
        // The guide opens 200 ms after layout; startGuide does nothing if no passport info was
        // passed in.
        exampleView.postDelayed(() -> startGuide(0), 200);
        exampleView.setOnClickListener(v -> {
            startGuide(0);
        });
        setImagePlaceholder();
    }

    /**
     * 初始化相关UI 布局
     */
    private void showViewInfo() {
        if (isCn) {
            //展示内地身份认证正面UI 布局
            VerifyUtils.showStep(this, R.drawable.ic_steps2);
            title.setText(R.string.verify_passport_font_title_cn);
            desc_text.setText(R.string.verify_card_front_des);
            system_accepted_text.setVisibility(View.GONE);
            choose_card_group.setVisibility(View.GONE);
            desc1_text.setVisibility(View.GONE);
        } else {
            //其他海外国家身份证认证 布局
            desc1_text.setVisibility(View.VISIBLE);

            if (!FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                VerifyUtils.showStep(this, R.drawable.ic_steps2);
                system_accepted_text.setVisibility(View.GONE);
                choose_card_group.setVisibility(View.GONE);
            } else {
                VerifyUtils.showStep(this, R.drawable.ic_steps1);
                desc_text.setText(R.string.verify_card_front_des);
                title.setText(R.string.verify_passport_font_title);
                system_accepted_text.setVisibility(View.VISIBLE);
                choose_card_group.setVisibility(View.VISIBLE);
                // Radio buttons map to id_type values 1, 3 and 2; note the second and third
                // buttons are not in numeric order.
                choose_card_group.setOnCheckedChangeListener((group, checkedId) -> {
                    if (R.id.radioButton1 == checkedId) {
                        id_type = 1;//RB_ICARD
                    } else if (R.id.radioButton2 == checkedId) {
                        id_type = 3;//RB_SG_ICARD
                    } else if (R.id.radioButton3 == checkedId) {
                        id_type = 2;//RB_PASSPORT
                    }
                });
            }
        }

    }

    private void setImagePlaceholder() {
        // Card type 1 shows the ID card picture, 2 the passport and 3 the driving licence; any
        // other value falls back to the ID card.
        int cardTypeInt = passPortInfoBean.getCardTypeInt();
        if (cardTypeInt == 1) {
            iv_card.setImageResource(R.mipmap.pic_idcard_front);
        } else if (cardTypeInt == 2) {
            iv_card.setImageResource(R.mipmap.pic_passport_front);
        } else if (cardTypeInt == 3) {
            iv_card.setImageResource(R.mipmap.pic_driverlicense_front);
        } else {
            iv_card.setImageResource(R.mipmap.pic_idcard_front);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_back == v.getId()) {
            finish();
        } else if (R.id.btn_next_two == v.getId()) {
            forwardNext();
        } else if (R.id.btn_back == v.getId()) {
            finish();
        } else if (R.id.iv_card == v.getId()) {
            choosePic();
        }
    }

    /**
     * 显示拍照/相册选择弹框
     */
    private void showSingleChoiceDialog() {
        // The chooser dialog is built once and reused on later taps.
        if (null == mSingleChoiceDialog) {
            mSingleChoiceDialog = new SingleChoiceDialog(this);
            mSingleChoiceDialog.setSingleChoiceDialogBean(getSingleChoiceDialogBean());
            mSingleChoiceDialog.setOnSingleChoiceItemClickListener((item, pos) -> {
                mSingleChoiceDialog.dismiss();
                if (pos == 0) {
                    // A fresh timestamped file under /temp is made per capture so the camera never
                    // writes into an earlier shot.
                    file = new File(FileUtils.getExternalFilesDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    takePhoto.onPickFromCapture(imageUri);
                    isCaptureMode = true;
                } else if (1 == pos) {
                    selectPicture();
                }
            });
        }
        mSingleChoiceDialog.show();

    }

    /**
     * 从相册选择图片
     */
    private void selectPicture() {
        takePhoto.onPickFromGallery();
    }

    private SingleChoiceDialogBean getSingleChoiceDialogBean() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.person_center_pic_photo));
        arrayList.add(getString(R.string.person_center_pic_pic));
        return new SingleChoiceDialogBean(0, arrayList, -1);
    }

    /**
     * 海外身份证弹框
     */
    private void showKYCDialog() {
        mKycDialog = DialogUtils.showConfirmDialog(TaldaTixTwoActivity.this,
                getResources().getString(R.string.Please_make_sure_the_uploaded_image_meets_the_following_criteria)
                , getResources().getString(R.string.the_following_criteria), view -> {
                    mKycDialog.dismiss();
                    initOverseasKYC();
                });
    }

    /**
     * 初始化海外KYC
     */
    private void initOverseasKYC() {
        // The IQA SDK is initialised before the license is fetched; the IQA page is opened only
        // when the license is accepted.
        showpProgressDialog();
        LiveAuthManager.initIQASDK(QuavovexBaseApplication.instance);
        addDisposable(RxHttp.getAuthLicense(countryCode, "image")
                .doOnNext(s -> {
                    dismisspProgressDialog();
                    MyLog.info("getAuthLicense()==jsonObject=" + s);
                    boolean iqaLicense = LiveAuthManager.setIQALicense(getLicense(s));
                    if (iqaLicense) {
                        LiveAuthManager.startGlobalIQAActivity(this, countryCode, id_type, true);
                    } else {
                        ToastUtils.showShort(NetErrorManager.INSTANCE.getErrorMsg(s));
                    }
                })
                .doOnError((e) -> {
                    dismisspProgressDialog();
                    ToastUtils.show(getString(com.quavovex.www.module_quavovex_account.R.string.toast_server_busy));
                })
                .subscribe());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 海外证件识别页面返回
        if (10002 == requestCode) {
            showOverseasKYCResult();
        } else {
            // Exceptions from TakePhoto result handling are swallowed so an unexpected result does
            // not crash the page.
            try {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 显示国外检测结果
     */
    private void showOverseasKYCResult() {
        // On success only a non-null bitmap triggers an upload; on failure a fixed low-resolution
        // message is shown whatever the error code.
        if (GlobalIQAResult.isSuccess()) {
            //获取拍照返回的照片(可用于国外OCR解析)
            Bitmap finalPicture = GlobalIQAResult.getBitmap();
            String transactionId = GlobalIQAResult.getTransactionId();
            String pictureType = GlobalIQAResult.getPictureType();
            // isTakePhoto is true only when the IQA picture type is exactly "takePhoto"; it is
            // forwarded to the next step.
            isTakePhoto = ("takePhoto".equals(pictureType));
            if (finalPicture != null) {
                desPath = BitmapUtil.saveBitmap(finalPicture);//获取海外OCR解析 本地图片地址
                pushPhoto(null);
            }
        } else {
            String errorCode = GlobalIQAResult.getErrorCode();
            String errorMsg = GlobalIQAResult.getErrorMsg();
            String transactionId = GlobalIQAResult.getTransactionId();
            ToastUtils.showShort(getString(R.string.The_resolution_of_the_picture_is_too_low));
        }
    }

    /**
     * 解析国外license 返回结果
     */
    private String getLicense(JsonObject resultJson) {
        // Returns "" when resultJson is null or parsing throws, and null when the "result" array
        // is missing or empty; otherwise the "license" of the first element's nested "result".
        String license = "";
        if (resultJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson.toString());
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                if (jsonArray != null && jsonArray.length() != 0) {
                    // Assumes the first array element holds a "result" object; if not,
                    // optJSONObject yields null and the next line throws.
                    JSONObject jsonObject1 = jsonArray.optJSONObject(0).optJSONObject("result");
                    license = jsonObject1.optString("license");
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return license;
    }

    /**
     * 获取TakePhoto实例，首次调用时创建
     */
    public TakePhoto getTakePhoto() {
        // Lazily created and wrapped by the invocation handler so permission checks run through
        // invoke() before TakePhoto methods.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /*****************************Take photo call back start************************************/
    @Override
    public void takeSuccess(TResult result) {
        // In capture mode the library result is redirected to the file created before launching
        // the camera; the flag is cleared so a later gallery pick keeps its own path.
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

    /************************ invoke*****************************/
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // The request is stored only while permission is pending, so onRequestPermissionsResult
        // can resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto state is saved before the superclass so capture state survives activity
        // recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /*****************************Take photo call back end************************************/
    @Override
    public void getServiceKeySuccess(OSSKeyBean bean) {
        // The object key is the first 15 hex characters of the MD5 of user ID plus the time taken
        // in initData, so repeated uploads within one visit to this page reuse the same key.
        String identity_frond_side = "kycdata/quavovex" + Md5Utils.md5(AccountManager.getInstance().getAccountUserID() + systemTime).substring(0, 15) + ".jpg";
        this.identity_frond_side = identity_frond_side;
        if (null != passPortInfoBean) {
            passPortInfoBean.setIdentity_frond_side(identity_frond_side);
        }
        // The key and local path are written into the OSS bean just before upload; desPath must
        // already point at the saved picture here.
        bean.getResult().setObjectKey(identity_frond_side);
        bean.getResult().setFilePath(desPath);
        upLoadToMyServicePresenter.upLoadPicToService(bean);
    }

    @Override
    public void uploadPicSuc(String url) {
        // The next button is enabled only after a successful upload.
        btn_next_two.setEnabled(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadPicFailed(Exception exception, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getServiceKeyFailed() {
        toastShort(R.string.toast_server_busy);
        // After a key failure the placeholder is restored after one second, replacing any preview
        // already shown.
        iv_card.postDelayed(() -> setImagePlaceholder(), 1000);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void callBackPostAllParamSuccess(String result) {

    }

    @Override
    public void callBackPostAllParamFailed() {

    }

    private void getData() {
        upLoadToMyServicePresenter.getServiceKey();
    }

    private void pushPhoto(TResult result) {
        //处理图片，设置ImageView
        dialog.show();
        int dp12 = (int) getResources().getDimension(com.quavovex.www.module_quavovex_account.R.dimen.space_2dp);

        // Two upload paths: mainland or liveness switch off compresses the picked TResult first;
        // otherwise desPath was already set from the IQA bitmap and result is passed as null.
        if (isCn || !FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
            if (result == null) {
                return;
            }
            // Caps the output at 2 * 1024 * 1024 = 2097152 bytes, keeps the raw file and skips
            // pixel compression, so only quality is reduced.
            CompressConfig config = new CompressConfig.Builder().setMaxSize(2 * 1024 * 1024).enableReserveRaw(true).enablePixelCompress(false).create();
            PressImageUtil util = new PressImageUtil(mContext, config);
            // Every compression writes to the same fixed file, so a retry overwrites the previous
            // picture; the memory and disk cache skips in Glide make the new image show instead of
            // a stale one.
            desPath = FileUtils.getExternalFilesDir() + File.separator + KEEP_FILE_NAME;
            util.compress(result.getImage().getOriginalPath(), desPath, new PressImageUtil.CompressListener() {
                @Override
                public void onCompressSuccess(String path) {
                    Glide.with(mContext).load(desPath).transform(new RoundedCorners(dp12)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_card);
                    getData();
                }

                @Override
                public void onCompressFailed(String path, String des) {

                }
            });
        } else {
            Glide.with(mContext).load(desPath).transform(new RoundedCorners(dp12)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_card);
            getData();
        }
    }

    private void showDefaultPic() {


        if (isCn) {
            iv_card.setImageResource(R.drawable.ic_cn_id_pic);
        } else {
            iv_card.setImageResource(R.drawable.ic_passport);
        }
    }

    /**
     * 引导页的开启
     */
    private void startGuide(int what) {
        if (passPortInfoBean != null) {
            QuavovexRouter.getQuavovexTradeService().showKycGuideFragment(this, passPortInfoBean.getCardTypeInt(), what);
        }
    }
}
