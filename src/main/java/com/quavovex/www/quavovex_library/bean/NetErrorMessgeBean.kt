package com.quavovex.www.quavovex_library.bean

class NetErrorMessgeBean {
    var zh: MutableMap<String, String> = LinkedHashMap()
    var en: MutableMap<String, String> = LinkedHashMap()
    var kr: MutableMap<String, String> = LinkedHashMap()
    var ja: MutableMap<String, String> = LinkedHashMap()
    var vi: MutableMap<String, String> = LinkedHashMap()
    var tr: MutableMap<String, String> = LinkedHashMap()
    var ru: MutableMap<String, String> = LinkedHashMap()
    var updated: Long = 0

    /**
     * Merges rather than replaces: keys present only here survive, shared keys take the source's
     * text, and updated is always overwritten.
     */
    fun copy(bean: NetErrorMessgeBean) {
        zh.putAll(bean.zh)
        en.putAll(bean.en)
        kr.putAll(bean.kr)
        ja.putAll(bean.ja)
        vi.putAll(bean.vi)
        tr.putAll(bean.tr)
        ru.putAll(bean.ru)
        updated = bean.updated
    }

    fun isEmpty(): Boolean {
        return zh.isEmpty() and en.isEmpty() and kr.isEmpty() and ja.isEmpty() and vi.isEmpty() and tr.isEmpty()
    }

    /**
     * Drops the code from every language map; an absent code changes nothing.
     */
    fun remove(code: String) {
        zh.remove(code)
        en.remove(code)
        kr.remove(code)
        ja.remove(code)
        vi.remove(code)
        tr.remove(code)
        ru.remove(code)
    }
}
