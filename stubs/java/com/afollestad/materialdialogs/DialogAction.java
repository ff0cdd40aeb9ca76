// Stand-in for com.afollestad.material-dialogs:core 0.9 (support-library based): which dialog button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
