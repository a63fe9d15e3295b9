// Stands in for the VPN core library's service interface; callers only receive it.
package com.github.shadowsocks.aidl

/**
 * Empty, unlike the library's interface.
 */
interface IShadowsocksService
