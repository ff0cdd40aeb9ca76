package com.quavovex.www.quavovex_library.model

/**
 * Here result is an empty list by default; callers must check emptiness before reading the first
 * element.
 */
data class BotIsAppliedResp(
	var result: List<BotIsAppliedRespX> = listOf()
) : BaseModelBean()
