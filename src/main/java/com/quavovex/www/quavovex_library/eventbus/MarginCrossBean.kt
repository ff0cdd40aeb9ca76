package com.quavovex.www.quavovex_library.eventbus

/**
 * Event payload carrying whether cross margin is selected, false unless set.
 */
class MarginCrossBean(var isCross: Boolean = false) {
}
