package com.quavovex.www.quavovex.concise

import androidx.fragment.app.Fragment
import java.util.ArrayList

/**
 * Supplies an empty, mutable fragment list.
 */
object ConciseActivityFragmentsClosure2 : () -> MutableList<Fragment> {
    override fun invoke(): MutableList<Fragment> {
        return ArrayList()
    }
}
