package com.quavovex.www.quavovex_library.model;

import com.google.gson.JsonElement;

public class BaseResultBeanV3 extends BaseErrorBeanV3 {
     /**
      * Raw result; check isSucc before reading it.
      */
     public JsonElement result;
}
