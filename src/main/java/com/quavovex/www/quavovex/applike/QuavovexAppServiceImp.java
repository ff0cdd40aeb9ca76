package com.quavovex.www.quavovex.applike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.component.quavovex_app.QuavovexAppService;
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

/**
 * The app module's navigation for other modules: the start page, the home screen of the current
 * mode (MainActivity for professional mode, ConciseActivity otherwise) and the switch between the
 * two modes.
 */
public class QuavovexAppServiceImp implements QuavovexAppService {

    @Override
    public void startStartPageActivity(Context context) {
        context.startActivity(newTaskIfNeeded(context, new Intent(context, StartPageActivity.class)));
    }

    /**
     * With isSwitchAppMode the app changes between professional and concise mode and the new
     * home screen starts in a fresh task, playing its switch animation ("intent_code").
     */
    @Override
    public void startMainActivity(Context context, boolean isSwitchAppMode) {
        if (!isSwitchAppMode) {
            startMainActivity(context);
            return;
        }
        SharedStatusUtils.setProfession(!SharedStatusUtils.isProfession());
        Intent intent = new Intent(context, MainActivity.getCls());
        intent.putExtra("intent_code", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startMainActivity(Context context) {
        context.startActivity(newTaskIfNeeded(context, new Intent(context, MainActivity.getCls())));
    }

    @Override
    public void startCoinPairListForResult(Context context, String oldCoinPair, int requestCode, int contractType) {
        QuavovexRouter.getQuavovexMarketService().startTradeOptionForResult((Activity) context, oldCoinPair,
                CoinOptionTarget.TARGET_RESULT, requestCode, contractType);
    }

    /**
     * Brings the home screen forward and has it open the news dialog of type code on its home tab.
     */
    @Override
    public void startMainActivityAndOpenNewsDialog(Context context, int code) {
        Intent intent = new Intent(context, MainActivity.getCls());
        intent.putExtra("open_news_dialog", true);
        intent.putExtra("intent_type", code);
        context.startActivity(newTaskIfNeeded(context, intent));
    }

    /**
     * Starts the app again from its start page in a fresh task.
     */
    @Override
    public void restartApp(Context context) {
        Intent intent = new Intent(context, StartPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the screen in front is the home screen showing its home tab.
     */
    @Override
    public boolean isInHomePage() {
        Activity front = QuavovexBaseApplication.getInstance().getFrontActivity();
        if (front instanceof MainActivity) {
            return ((MainActivity) front).isInTelneVikPage();
        }
        if (front instanceof ConciseActivity) {
            return ((ConciseActivity) front).isInTelneVikPage();
        }
        return false;
    }

    private static Intent newTaskIfNeeded(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
