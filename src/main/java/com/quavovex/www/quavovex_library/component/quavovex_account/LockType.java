package com.quavovex.www.quavovex_library.component.quavovex_account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ QuavovexAccountService.LOCK_TYPE_SET, QuavovexAccountService.LOCK_TYPE_CLOSE, QuavovexAccountService.LOCK_TYPE_UPDATE, QuavovexAccountService.LOCK_TYPE_LOGIN})
@Retention(RetentionPolicy.SOURCE)
public @interface LockType{

}
