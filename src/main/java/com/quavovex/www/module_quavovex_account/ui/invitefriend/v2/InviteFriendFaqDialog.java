package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.FullWidthDialog;

/**
 * FAQ sheet anchored at the bottom of the screen.
 */
public class InviteFriendFaqDialog extends FullWidthDialog {

    /**
     * The class name is used as the fragment tag for this dialog.
     */
    public static void show(RxBaseActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        InviteFriendFaqDialog fragment = new InviteFriendFaqDialog();
        fragment.show(fm, InviteFriendFaqDialog.class.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_dialog_invite_friend_faq;
    }

    @Override
    public void onViewCreated(View view) {
        // The close icon is the visible way to dismiss this sheet.
        view.findViewById(R.id.dismissDialogImageView).setOnClickListener(v -> {
            this.dismiss();
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
