package com.quavovex.module.fund.withdrawadd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.eventbus.AddAddresBeanEvent;
import com.quavovex.module.fund.bean.eventbus.AddAddresListBenEvent;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.WithdrawAddressDBModel;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Screen for adding a withdrawal address for one coin, or editing a saved one, stored in the local
 * LitePal table. The two start() overloads choose the mode through the is_update extra.
 */
public class WithdrawAddActivity extends RxBaseActivity implements WithdrawAddContract, android.view.View.OnClickListener{

    private static final String key_coinName = "key_coinName";
    private static final int REQUEST_CODE = 11112;
    public LinearLayout navTitleLayout;
    public TextView withdrawAddTitle;
    public EditText withdrawAddRemarkEdit;
    public EditText withdrawAddAddressTv;
    public TextView withdrawAddBtn;
    public TextView withdrawRemarkHintTv;
    public ImageView navMenuImage;

    private String coinName;
    public LinearLayout withdrawHasAddressLayout;
    public LinearLayout withdrawHasNoressLayout;
    public LinearLayout withdrawNoAddressMemoLayt;
    public EditText withdrawAddMemoEt;
    public TextView withdrawAddressTv;
    public TextView withdrawAddressMemoTv;
    private int deposit_type;
    public ImageView itemCoinLogoWidth;
    public ImageView navBack;
    private boolean is_first;
    private boolean is_update;
    private String dataRemark;
    private String dataAddr;
    private String dataAddrTag;
    private String coin_symbol;
    private String aid;


    @Override
    public void bindView() {
        super.bindView();
        navBack = (ImageView) v(R.id.nav_back, this);
        navTitleLayout = (LinearLayout) v(R.id.nav_title_layout);
        withdrawAddTitle = (TextView) v(R.id.withdraw_add_title);
        withdrawAddRemarkEdit = (EditText) v(R.id.withdraw_add_remark_edit);
        withdrawAddAddressTv = (EditText) v(R.id.withdraw_add_address_tv);
        withdrawAddBtn = (TextView) v(R.id.withdraw_add_btn, this);
        withdrawRemarkHintTv = (TextView) v(R.id.withdraw_remark_hint_tv);
        navMenuImage = (ImageView) v(R.id.nav_menu_image, this);
        withdrawHasAddressLayout = (LinearLayout) v(R.id.withdraw_has_address_layout);
        withdrawHasNoressLayout = (LinearLayout) v(R.id.withdraw_no_address_layout);
        withdrawNoAddressMemoLayt = (LinearLayout) v(R.id.withdraw_no_address_memo_layt);
        withdrawAddMemoEt = (EditText) v(R.id.withdraw_add_memo_et);
        withdrawAddressTv = (TextView) v(R.id.withdraw_address_tv);
        withdrawAddressMemoTv = (TextView) v(R.id.withdraw_address_memo_tv);
        itemCoinLogoWidth = (ImageView) v( R.id.addr_coin_logo_width );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_add;
    }

    @Override
    public void initToolBar() {
        navBack.setImageResource( R.drawable.vector_back );
        navTitleLayout.setVisibility(android.view.View.GONE);
        if (is_update){
            navMenuImage.setVisibility(android.view.View.GONE);
        } else {
            navMenuImage.setVisibility(android.view.View.VISIBLE);
            navMenuImage.setImageResource(R.mipmap.scan);
        }

        RequestBuilder<Drawable> builder = Glide.with( this ).load( UrlUtils.getSymbolIconUrl( coinName ) )
                .placeholder( getResources().getDrawable( R.drawable.vector_token_placeholder ) );
        builder.into( itemCoinLogoWidth );
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle();
        // Extras are read only when savedInstanceState is non-null. On a fresh launch the bundle
        // is null, so coinName, coin_symbol and the mode flags keep their defaults and the memo
        // and layout setup below is skipped.
        if (savedInstanceState != null) {

            coinName = getIntent().getExtras().getString( key_coinName );
            coin_symbol = getIntent().getExtras().getString( "coin_symbol" );
            is_first = getIntent().getExtras().getBoolean( "is_first", false );
            is_update = getIntent().getExtras().getBoolean( "is_update", false );
            deposit_type = getIntent().getExtras().getInt( "deposit_type", 0 );
            // deposit_type 1 is the only value that shows the memo views; any other value hides
            // them.
            if (deposit_type == 1) {
                withdrawAddressMemoTv.setVisibility( android.view.View.VISIBLE );
            } else {
                withdrawAddressMemoTv.setVisibility( android.view.View.GONE );
            }
            if (is_update) {
                dataRemark = getIntent().getExtras().getString( "dataRemark" );
                dataAddr = getIntent().getExtras().getString( "dataAddr" );
                dataAddrTag = getIntent().getExtras().getString( "dataAddrTag" );
                aid = getIntent().getExtras().getString( "aid" );
                withdrawAddRemarkEdit.setText( dataRemark );
                withdrawAddAddressTv.setText( dataAddr );
                // The prefix is added even when dataAddrTag is null, so the label then reads
                // "MEMO:null".
                withdrawAddressMemoTv.setText( "MEMO:" + dataAddrTag );
                // In edit mode the address cannot be retyped, only the remark changes. The scan
                // button is also hidden for this mode in initToolBar.
                withdrawAddAddressTv.setEnabled( false );
                withdrawHasAddressLayout.setVisibility( android.view.View.VISIBLE );
                withdrawHasNoressLayout.setVisibility( android.view.View.GONE );
                withdrawAddMemoEt.setText( dataAddrTag );
                withdrawNoAddressMemoLayt.setVisibility( android.view.View.GONE );
                withdrawAddressTv.setText( dataAddr );
            } else {
                withdrawHasAddressLayout.setVisibility( android.view.View.GONE );
                withdrawHasNoressLayout.setVisibility( android.view.View.VISIBLE );
                if (deposit_type == 1) {
                    withdrawNoAddressMemoLayt.setVisibility( android.view.View.VISIBLE );
                } else {
                    withdrawNoAddressMemoLayt.setVisibility( android.view.View.GONE );
                }
            }
        }
        // Runs whether or not the extras were read, so coinName may be null here.
        withdrawAddTitle.setText( AliasManager.getAliasSymbol( coinName ) );
        withdrawRemarkHintTv.setText( getResources().getString( R.string.with_add_remark_no_space ) );


    }

    @Override
    public void initData() {

    }

    /**
     * Both remark and address must be non-empty. In edit mode the memo field is ignored and the
     * tag passed in at start is kept.
     */
    private void addAddress() {
        String with_add_remark = withdrawAddRemarkEdit.getText().toString();
        String address = withdrawAddAddressTv.getText().toString();
        String with_add_memo = withdrawAddMemoEt.getText().toString();
        if (!TextUtils.isEmpty( with_add_remark ) && !TextUtils.isEmpty( address )) {
            if (is_update) {
                update( with_add_remark, address, dataAddrTag, aid );

            } else {
                // A remark can be used only once per coin and user. A duplicate shows a hint and
                // nothing is saved.
                boolean add = isAdd( with_add_remark );
                if (add) {
                    toastShort( getString( R.string.with_add_hint1 ) );
                } else {
                    WithdrawAddressDBModel model = new WithdrawAddressDBModel();
                    model.setUid( getAccount().getUser_id() );
                    model.setAddress( address );
                    model.setAddressRemark( with_add_remark );
                    model.setCoinSymbol( coin_symbol );
                    model.setAddressTag( with_add_memo );
                    model.save();
                    // A first address posts an event with position 0; otherwise a plain
                    // list-refresh event is posted. Either way the screen closes right after.
                    if (is_first) {
                        AddAddresBeanEvent addAddresBeanEvent = new AddAddresBeanEvent();
                        addAddresBeanEvent.setPosition( 0 );
                        EventBus.getDefault().post( addAddresBeanEvent );
                    }else {
                        AddAddresListBenEvent addAddresListBenEvent = new AddAddresListBenEvent();
                        EventBus.getDefault().post( addAddresListBenEvent );
                    }
                    finish();
                }
            }
        } else {
            toastShort( getString( R.string.with_add_hint ) );
        }
    }

    /**
     * Returns true when a row with the same remark, coin symbol and user id already exists. The
     * uid is turned into a string to match the query's text parameters.
     */
    private boolean isAdd(String with_add_remark) {
        WithdrawAddressDBModel addressDBModel = LitePal
                .where( " addressRemark=? and coinSymbol=? and uid=?", with_add_remark, coin_symbol, "" + getAccount().getUser_id() )
                .findFirst( WithdrawAddressDBModel.class );
        if (addressDBModel != null) {
            return true;
        }
        return false;
    }

    /**
     * Opens the scanner only after the camera permission is granted. A denial only shows a toast.
     */
    private void qrScan() {
        new RxPermissions( this ).request( Manifest.permission.CAMERA ).subscribe( new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent( WithdrawAddActivity.this, CaptureActivity.class );
                    startActivityForResult( intent, REQUEST_CODE );
                } else {
                    toastShort( "requestAssets fefused" );
                }
            }
        } );
    }

    /**
     * Add-mode entry. NEW_TASK lets this be called from a non-activity context.
     */
    public static void start(Context context, int deposit_type, String coinSymbolName, String coin_symbol, boolean is_first) {
        Intent starter = new Intent( context, WithdrawAddActivity.class );
        starter.putExtra( key_coinName, coinSymbolName );
        starter.putExtra( "coin_symbol", coin_symbol );
        starter.putExtra( "deposit_type", deposit_type );
        starter.putExtra("is_first",is_first);
        starter.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( starter );
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View view) {
        int i = view.getId();
        if (i == R.id.nav_back) {
            finish();

        } else if (i == R.id.withdraw_add_btn) {
            addAddress();

        } else if (i == R.id.nav_menu_image) {
            qrScan();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt( "result_type" ) == 1) {
                    String result = bundle.getString( "result_string" );
                    withdrawAddAddressTv.setText( result );
                    // Puts the cursor at the end of the scanned text. This call needs a non-null
                    // result string.
                    withdrawAddAddressTv.setSelection( result.length() );
                    withdrawAddRemarkEdit.requestFocus();
                    // The keyboard is shown 100 ms later rather than at once, after focus has
                    // moved to the remark field.
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showSoftInput( withdrawAddRemarkEdit );
                        }

                    }, 100 );
                } else {
                    bundle.getInt( "result_type" );
                }
            }
        }
    }

    /**
     * Finds the row by the original remark, not by aid. The result is used without a null check,
     * so the row must still exist under dataRemark, coin and user.
     */
    private void update(String with_add_remark, String address, String with_add_memo, String aid) {
        WithdrawAddressDBModel model = LitePal
                .where( " addressRemark=? and coinSymbol=? and uid=?", dataRemark, coin_symbol, "" + getAccount().getUser_id() )
                .findFirst( WithdrawAddressDBModel.class );
        model.setAddressRemark( with_add_remark );
        model.setAddress( address );
        model.setAddressTag( with_add_memo );
        model.setAid( aid );
        // Writes the changed fields back to the row with this database id.
        model.update( model.getId() );
        AddAddresListBenEvent addAddresListBenEvent = new AddAddresListBenEvent();
        EventBus.getDefault().post( addAddresListBenEvent );
        finish();
    }

    /**
     * Edit-mode entry. It carries the saved remark, address, tag and aid, which prefill the form
     * and are used to find the row again.
     */
    public static void start(Context context, int deposit_type, boolean is_update, String coinSymbolName, String coin_symbol,
                             String dataRemark, String dataAddr, String dataAddrTag, String aid) {

        Intent starter = new Intent( context, WithdrawAddActivity.class );
        starter.putExtra( key_coinName, coinSymbolName );
        starter.putExtra( "deposit_type", deposit_type );
        starter.putExtra( "coin_symbol", coin_symbol );
        starter.putExtra( "is_update", is_update );
        starter.putExtra( "dataRemark", dataRemark );
        starter.putExtra( "dataAddr", dataAddr );
        starter.putExtra( "dataAddrTag", dataAddrTag );
        starter.putExtra( "aid", aid );
        starter.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( starter );
    }
}
