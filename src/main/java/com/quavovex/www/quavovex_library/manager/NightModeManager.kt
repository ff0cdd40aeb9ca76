package com.quavovex.www.quavovex_library.manager

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.application.BaseApplication

/**
 * Day/night mode: light, dark, or following the system. The choice is kept in SharedStatusUtils
 * (auto mode flag and the light flag, which holds the system's value while following it) and
 * applied through AppCompatDelegate.
 */
object NightModeManager {

    @Volatile
    private var switching = false

    fun isFollowSystem(): Boolean = SharedStatusUtils.isAutoMode()

    /** Whether the app shows its light theme now. */
    fun isLightModel(): Boolean = if (isFollowSystem()) isSystemLight() else SharedStatusUtils.isLightMode()

    /** True while a mode change is being applied; activities leave their uiMode alone meanwhile. */
    fun isSwitching(): Boolean = switching

    /** Switches to the light or the dark theme (no longer following the system). */
    fun setLightMode(isLight: Boolean): Boolean = setLightMode(if (isLight) 0 else 1)

    /**
     * 0 light, 1 dark, 2 follow the system. Returns true when the mode changed.
     */
    fun setLightMode(mode: Int): Boolean {
        val followSystem = mode == 2
        val light = if (followSystem) isSystemLight() else mode == 0
        if (followSystem == isFollowSystem() && light == SharedStatusUtils.isLightMode()) {
            return false
        }
        switching = true
        try {
            SharedStatusUtils.setAutoMode(followSystem)
            SharedStatusUtils.setLightMode(light)
            AppCompatDelegate.setDefaultNightMode(
                when {
                    followSystem -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    light -> AppCompatDelegate.MODE_NIGHT_NO
                    else -> AppCompatDelegate.MODE_NIGHT_YES
                }
            )
        } finally {
            switching = false
        }
        return true
    }

    private fun isSystemLight(): Boolean {
        val uiMode = BaseApplication.getContext().applicationContext.resources.configuration.uiMode
        return uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
    }
}
