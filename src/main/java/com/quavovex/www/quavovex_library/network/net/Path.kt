package com.quavovex.www.quavovex_library.network.net

/**
 * Holds a path together with its port, both as strings.
 */
class Path {
    val path: String
    val port: String
    constructor(path: String, port: String) {
        this.path = path
        this.port = port
    }
}
