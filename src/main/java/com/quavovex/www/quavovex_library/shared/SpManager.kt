package com.quavovex.www.quavovex_library.shared

import android.text.TextUtils

import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.SpUserBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SpManager {
    private var userSettingMap = HashMap<String, SpUserSetting>()

    /**
     * 内存变量 存储用户名与头像链接、sessionId、https sessionId 的对应关系
     * 内存中没有时从 sharedPreference 的 json 中读取
     */
    const val SESSION_ID_LIST = "session_id_list"

    /**
     * In-memory cache of stored users, newest first. Setters change entries here only; nothing
     * reaches SharedPreferences until saveSpUserJson is called.
     */
    private var spUserList = ArrayList<SpUserBean>()

    fun removeSpUser(spUser: SpUserBean) {
        spUserList.remove(spUser)
        saveSpUserJson()
    }
    fun addSpUser(spUser: SpUserBean) {
        spUserList.add(0, spUser)
        saveSpUserJson()
    }
    fun addAvatarUrlFromUserName(userName: String, avatar: String?, userType: Int?) {
        if (avatar == null || userType == null) {
            return
        }
        val user = spUserList.firstOrNull { it.userName == userName }
        if (user != null) {
            user.saveTime = System.currentTimeMillis()
            user.avatar = avatar
            user.userType = userType
            return
        }
        // Cache miss: reload from the file, then search again. The reload replaces the whole
        // cache, so in-memory changes that were never saved are lost.
        getUserListFromSpFile()
        val user2 = spUserList.firstOrNull { it.userName == userName }
        if (user2 != null) {
            user2.saveTime = System.currentTimeMillis()
            user2.avatar = avatar
            user2.userType = userType
            return
        }
        // Not found in memory or on file: a new entry goes to the front of the list. It is not
        // persisted until the next save.
        val user3 = SpUserBean()
        user3.avatar = avatar
        user3.userType = userType
        user3.userName = userName
        user3.saveTime = System.currentTimeMillis()
        spUserList.add(0, user3)
    }
    /**
     * Returns "" when the user is unknown. A hit also refreshes saveTime, so reading marks the
     * entry as recently used.
     */
    fun getSessionIdFromUserName(userName: String): String {
        val user = spUserList.firstOrNull { it.userName == userName }
        if (user != null) {
            user.saveTime = System.currentTimeMillis()
            return user.sessionId
        }
        getUserListFromSpFile()
        val user2 = spUserList.firstOrNull { it.userName == userName }
        if (user2 != null) {
            user2.saveTime = System.currentTimeMillis()
            return user2.sessionId
        }
        return ""
    }
    /**
     * A null or empty name returns "" without loading the file. Stored entries with an empty
     * userName are dropped on load, so they could never match anyway.
     */
    fun getSessionHttpsIdFromUserName(userName: String?): String {
        if (userName == null || userName.isEmpty()) {
            return ""
        }
        val user = spUserList.firstOrNull { it.userName == userName }
        if (user != null) {
            user.saveTime = System.currentTimeMillis()
            return user.sessionHttpsId
        }
        getUserListFromSpFile()
        val user2 = spUserList.firstOrNull { it.userName == userName }
        if (user2 != null) {
            user2.saveTime = System.currentTimeMillis()
            return user2.sessionHttpsId
        }
        return ""
    }

    fun addSessionIdFromUserName(userName: String, sessionId: String) {
        val user = spUserList.firstOrNull { it.userName == userName }
        if (user != null) {
            user.saveTime = System.currentTimeMillis()
            user.sessionId = sessionId
            return
        }
        getUserListFromSpFile()
        val user2 = spUserList.firstOrNull { it.userName == userName }
        if (user2 != null) {
            user2.saveTime = System.currentTimeMillis()
            user2.sessionId = sessionId
            return
        }
        val user3 = SpUserBean()
        user3.sessionId = sessionId
        user3.userName = userName
        user3.saveTime = System.currentTimeMillis()
        spUserList.add(0, user3)
    }

    /**
     * A null or empty name is ignored, so no entry is ever created without a name.
     */
    fun addSessionHttpsIdFromUserName(userName: String?, sessionHttpsId: String) {
        if (userName == null || userName.isEmpty()) {
            return
        }
        val user = spUserList.firstOrNull { it.userName == userName }
        if (user != null) {
            user.saveTime = System.currentTimeMillis()
            user.sessionHttpsId = sessionHttpsId
            return
        }
        getUserListFromSpFile()
        val user2 = spUserList.firstOrNull { it.userName == userName }
        if (user2 != null) {
            user2.saveTime = System.currentTimeMillis()
            user2.sessionHttpsId = sessionHttpsId
            return
        }
        val user3 = SpUserBean()
        user3.sessionHttpsId = sessionHttpsId
        user3.userName = userName
        user3.saveTime = System.currentTimeMillis()
        spUserList.add(0, user3)
    }

    /**
     * An empty cache means not yet loaded. If the file also holds no users, the file is read again
     * on every call. The live list is returned, so callers that change it change the cache.
     */
    fun getSpUserList(): ArrayList<SpUserBean> {
        if (spUserList.size == 0) {
            getUserListFromSpFile()
        }
        return spUserList
    }

    fun saveSpUserJson() {
        val json = Gson().toJson(spUserList)
        SPUtils.put(SESSION_ID_LIST, json, SpUserSetting.SP_FILENAME)
    }



    private fun getUserListFromSpFile() {
        // "[]" is the fallback when the key is missing, so Gson yields an empty list rather than
        // null.
        val listStr = SPUtils.getString(SESSION_ID_LIST, "[]", SpUserSetting.SP_FILENAME)
        val typeToken = object : TypeToken<ArrayList<SpUserBean>>() {}.type

        val list = Gson().fromJson<ArrayList<SpUserBean>>(listStr, typeToken)

        // Entries with an empty userName are removed because lookups match by name and could never
        // find them.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (TextUtils.isEmpty(item.userName)) {
                iterator.remove()
            }
        }
        // The list is cleared and refilled in place, so references handed out by getSpUserList
        // stay valid.
        spUserList.clear()
        spUserList.addAll(list)
    }

    /**
     * When logged out, this returns a fresh unsaved default, so changes made to it are not kept
     * per user. Settings are cached per user_id after the first load.
     */
    fun getUserSetting(): SpUserSetting {
        if (!AccountManager.getInstance().isLogin){
            return SpUserSetting()
        }
        val userId = AccountManager.getInstance().account.user_id.toString()
        return userSettingMap[userId] ?: SpUserSetting.load(userId).also { userSettingMap[userId] = it }
    }
}
