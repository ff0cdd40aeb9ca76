package com.quavovex.www.quavovex_library.eventbus;

/**
 * Posted when the signed-in account changed (login, logout, switch, password or lock change), so
 * screens reload what belongs to the account.
 */
public class AccountEventMsg {
}
