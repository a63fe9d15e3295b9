/*
 * States: none, plus a scan step and a main step for each of connect, disconnect and speed.
 */
package com.zennora.analyzer.manager.optimize.module.vpn

enum class Steps {
    StepNone,
    StepConnectScan,
    StepConnect,
    StepDisconnectScan,
    StepDisconnect,
    StepSpeedScan,
    StepSpeed
}
