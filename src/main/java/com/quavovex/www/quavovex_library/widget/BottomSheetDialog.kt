package com.quavovex.www.quavovex_library.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.frank.www.base_library.helper.FragmentHelper

class BottomSheetDialog : DialogFragment(){

    companion object {
        const val NO_TITLE_RES_ID = -1
        private const val TITLE_RES_ID = "TITLE_RES_ID"
        private const val ATTACH_FRAGMENT_CLASS = "ATTACH_FRAGMENT_CLASS"
        private const val ATTACH_FRAGMENT_ARGUMENTS = "ATTACH_FRAGMENT_ARGUMENTS"

        fun getByTag(
                activity: FragmentActivity,
                fragmentClass: Class<out RxBaseFragment>
        ): BottomSheetDialog {
            // The fragment class name is the tag used by show, so this finds a dialog shown for
            // that class; the cast throws if none is found or the tag belongs to another fragment
            // type.
            return activity.supportFragmentManager.findFragmentByTag(fragmentClass.name) as BottomSheetDialog
        }

        fun show(
                activity: FragmentActivity,
                titleResId: Int,
                fragmentArguments: Bundle?,
                fragmentClass: Class<out RxBaseFragment>
        ): BottomSheetDialog {
            val bottomSheetDialog = BottomSheetDialog()
            val bundle = Bundle()
            if (fragmentArguments != null) {
                bundle.putBundle(ATTACH_FRAGMENT_ARGUMENTS, fragmentArguments)
            }
            bundle.putInt(TITLE_RES_ID, titleResId)
            // The class travels in the arguments rather than as an instance, so the dialog can
            // rebuild its content fragment after the system recreates it.
            bundle.putSerializable(ATTACH_FRAGMENT_CLASS, fragmentClass)
            bottomSheetDialog.arguments = bundle
            // The tag is the content fragment's class name, which is what getByTag later looks up.
            bottomSheetDialog.show(activity.supportFragmentManager, fragmentClass.name)
            return bottomSheetDialog
        }

        fun show(activity: FragmentActivity, titleResId: Int, fragmentClass: Class<out RxBaseFragment>): BottomSheetDialog {
            return show(activity, titleResId, null, fragmentClass)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is set up here because the dialog already exists when onCreateView runs; the
        // title feature must be requested before the content view is added.
        dialog!!.setCanceledOnTouchOutside(true)
        val window = dialog!!.window
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Removing the decor padding and background lets the MATCH_PARENT width reach the screen
        // edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        params.windowAnimations = R.style.bmf_BottomInAndOutStyle
        window.attributes = params

        return inflater.inflate(R.layout.dialog_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The class comes from the arguments written by show; a dialog created any other way has
        // no arguments, and this cast throws.
        val fragment = arguments?.getSerializable(ATTACH_FRAGMENT_CLASS) as Class<*>
        // newInstance needs a public no-argument constructor on the content fragment class.
        val rxpBaseFragment = fragment.newInstance() as RxBaseFragment

        rxpBaseFragment.arguments = arguments?.getBundle(ATTACH_FRAGMENT_ARGUMENTS)
        FragmentHelper.replaceFragment(childFragmentManager, rxpBaseFragment, R.id.fl_content)

        // The title id is always written by show, so the non-null assertion only fails when the
        // dialog was built without show.
        val titleResId = arguments?.getInt(TITLE_RES_ID)!!
        // Passing NO_TITLE_RES_ID keeps the layout's default title text.
        if (NO_TITLE_RES_ID != titleResId) {
            view.findViewById<TextView>(R.id.tv_title).setText(titleResId)
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
