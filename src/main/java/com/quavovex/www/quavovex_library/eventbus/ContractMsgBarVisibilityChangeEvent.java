package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty marker event: subscribers react to its type alone, since it carries no data.
 */
public class ContractMsgBarVisibilityChangeEvent {
}
