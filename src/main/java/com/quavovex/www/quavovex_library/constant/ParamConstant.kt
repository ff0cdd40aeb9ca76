package com.quavovex.www.quavovex_library.constant

object ParamConstant {
    const val birthday = "birthday"

    /**
     * The value keeps the spelling "frond"; readers of the same extra must use this constant to
     * match.
     */
    const val identity_frond_side = "identity_frond_side" //身份证正面照
    const val identity_other_side = "identity_other_side" // 身份证反面照
    const val real_name = "real_name"
    const val id_type = "id_type"// 证件种类
    const val identity = "identity" // 身份证
    const val real_name_id = "real_name_id" // 认证id
    const val iqaLicense = "iqaLicense"
    const val latest_photo = "latest_photo" // 上次拍摄的照片
    const val isTakePhoto = "isTakePhoto"//是否自己拍的照片

    const val DEPOSIT_WITHDRAW_TYPE = "deposit_withdraw_type" // 充值提现

    const val FLASH_EXCHANGE_TYPE = "flash_exchange_type"
    const val FINANCIAL_MANAGEMENT_TYPE = "financial_management_type"

    const val ASSETS_DETAIL_TYPE = "assets_detail_type" // 资产明细Flag标志

    const val param = "param"
    const val countryCode = "countryCode"
    const val countryJson = "countryJson"
    const val countryName = "countryName"
    const val IS_CN = "is_cn"

    const val imgPath = "imgPath"

    /**
     * The value is spelled "sucess"; code comparing against this string must use the constant, not
     * the correct spelling.
     */
    const val SUCCESS = "sucess"
    const val FAIL = "fail"
}
