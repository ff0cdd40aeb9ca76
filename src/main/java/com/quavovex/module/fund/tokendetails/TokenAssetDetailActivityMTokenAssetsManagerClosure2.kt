package com.quavovex.module.fund.tokendetails

import com.quavovex.module.fund.manager.TokenAssetsManager

/**
 * Supplies the shared TokenAssetsManager instance each time it is invoked.
 */
object TokenAssetDetailActivityMTokenAssetsManagerClosure2 : () -> TokenAssetsManager {

    override fun invoke(): TokenAssetsManager {
        return TokenAssetsManager.getInstance()
    }

}
