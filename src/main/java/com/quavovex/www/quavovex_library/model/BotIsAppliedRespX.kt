package com.quavovex.www.quavovex_library.model

/**
 * Each entry nests a second result field, so reading the flag takes result.result.isApplied.
 */
data class BotIsAppliedRespX(
	var result: BotIsApplied = BotIsApplied()
)
