package product.lookup

import com.quavovex.www.quavovex_library.product.QuavovexProduct

/**
 * Static access for Java callers; both lookups go through QuavovexProduct.getInstance.
 */
object QuavovexProductLookup {

    @JvmStatic
    fun getProductByType(originType: Int): QuavovexProduct {
        return QuavovexProduct.getInstance(originType)
    }

    @JvmStatic
    fun getProductByKey(key: String): QuavovexProduct {
        return QuavovexProduct.getInstance(key)
    }
}
