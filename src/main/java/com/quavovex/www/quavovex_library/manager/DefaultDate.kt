package com.quavovex.www.quavovex_library.manager

object DefaultDate {
    /**
     * Fallback JSON for the pair-group list: groups with pair_type 0, 4 and 5, each with a
     * subList. DATA_EN and DATA_KO are identical.
     */
    const val DATA_EN = "[{\"pair_type\":0,\"name\":\"Main\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"Contract\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]},{\"pair_type\":5,\"name\":\"Margin\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]}]"

    const val DATA_KO = "[{\"pair_type\":0,\"name\":\"Main\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"Contract\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]},{\"pair_type\":5,\"name\":\"Margin\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]}]"

    /**
     * Same structure and ids as DATA_EN; only the group names differ.
     */
    const  val DATA_ZH = "[{\"pair_type\":0,\"name\":\"主区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"合约区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]},{\"pair_type\":5,\"name\":\"杠杆区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USDⓈ\"}]}]"
}
