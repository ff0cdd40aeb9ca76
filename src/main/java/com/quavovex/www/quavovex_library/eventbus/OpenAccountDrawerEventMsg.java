package com.quavovex.www.quavovex_library.eventbus;

public class OpenAccountDrawerEventMsg {
}
