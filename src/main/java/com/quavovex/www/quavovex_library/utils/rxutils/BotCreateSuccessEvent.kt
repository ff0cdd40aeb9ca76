package com.quavovex.www.quavovex_library.utils.rxutils

/**
 * Posted when a bot was created; [id] is the strategy it runs, so the bot pages can show that
 * strategy's tab.
 */
class BotCreateSuccessEvent(val id: Int)
